package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.CoroutineScope
import unnamed.NavigateBack

/**
 * Writes NavigateBack as the navigation value, replacing whatever value was held before.
 */
internal object SubscriptionExpiredPaywallViewModelNavigateToBack {
  // Coroutine body that emits the back navigation event.
  fun create(
      viewModel: SubscriptionExpiredPaywallViewModel
  ): suspend CoroutineScope.() -> Unit = {
    viewModel.buyNumberDelegate.navigation.value = NavigateBack
  }
}
