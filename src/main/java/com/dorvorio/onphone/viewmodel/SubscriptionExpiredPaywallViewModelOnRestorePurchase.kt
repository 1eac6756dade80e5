package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.CoroutineScope
import unnamed.restorePurchases

/**
 * completePurchase runs only through onRestored, always with isRestored true and the arguments
 * current then.
 */
internal object SubscriptionExpiredPaywallViewModelOnRestorePurchase {
  // Coroutine body that restores purchases and, once restored, finishes the purchase.
  fun create(
      viewModel: SubscriptionExpiredPaywallViewModel
  ): suspend CoroutineScope.() -> Unit = {
    viewModel.progressDelegate.restorePurchases(onRestored = {
      viewModel.buyNumberDelegate.completePurchase(viewModel.buyNumberArguments, true)
    })
  }
}
