/*
 * Open, invokable step that marks the view model loading, acknowledges a purchase through the
 * billing repository, then resumes the caller's continuation with true.
 */
package com.dorvorio.onphone.viewmodel

import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

open class SendPurchaseCoroutine {
    open suspend operator fun invoke(model: SettingsVersionTwoViewModel, purchase: Purchase, continuation: Continuation<Boolean>) {
        model.uiState.value = model.uiState.value.copy(loading = true)
        model.billingRepositoryImpl.acknowledgePurchase(purchase, true)
        // If acknowledgePurchase throws, this resume never runs.
        continuation.resume(true)
    }
}
