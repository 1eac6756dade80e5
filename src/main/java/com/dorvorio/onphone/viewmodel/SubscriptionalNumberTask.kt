/*
 * Starts the subscription number flow only while the continueFillingDocs preference, true by
 * default, is still set, and picks one of two ViewModel calls by account type.
 */
package com.dorvorio.onphone.viewmodel

internal class SubscriptionalNumberTask(
    private val viewModel: MyNumbersViewModel
) {
    suspend fun run() {
        val info = viewModel.authStorage.currentAuthInfo() ?: return
        val appPrefs = viewModel.appPrefs
        if (!appPrefs.preferences.getBoolean("continueFillingDocs", true)) return
        // Cleared before the call, so later runs return early even if the call fails.
        appPrefs.setContinueFillingDocs(false)
        if (!info.isRegulated && !info.isVip) {
            viewModel.getSubscriptionalNumber(info)
        } else {
            viewModel.purchaseSubscriptionNumber(info)
        }
    }
}
