package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Loading is set first, and buyNumberArguments is read when the body runs, not at create time.
 */
internal object SubscriptionExpiredPaywallViewModelOnPurchaseComplete {
  // Coroutine body that shows loading and finishes the purchase with the stored arguments.
  fun create(
      viewModel: SubscriptionExpiredPaywallViewModel,
      isRestored: Boolean
  ): suspend CoroutineScope.() -> Unit = {
    viewModel.setLoading(true)
    viewModel.buyNumberDelegate.completePurchase(viewModel.buyNumberArguments, isRestored)
  }
}
