package com.dorvorio.onphone.ui.delegate

import unnamed.PurchaseUseCase

/** Runs the restore of owned purchases while [onProgress] shows it: true before, false after (also on failure). */
class ProgressDelegate(
    internal val purchaseUseCase: PurchaseUseCase,
    internal val onProgress: (Boolean) -> Unit,
) {
    /** How many owned purchases were restored. */
    suspend fun restorePurchase(): Int {
        onProgress(true)
        try {
            return purchaseUseCase.restorePurchases()
        } finally {
            onProgress(false)
        }
    }
}
