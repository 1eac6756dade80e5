package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * The number is captured when create is called; nothing runs until the body is launched.
 */
internal object SubscriptionExpiredPaywallViewModelGetNewNumberWhenError {
  // Coroutine body that requests a new number through the buy-number delegate.
  fun create(
      viewModel: SubscriptionExpiredPaywallViewModel,
      number: String
  ): suspend CoroutineScope.() -> Unit = {
    viewModel.buyNumberDelegate.getNewNumber(number)
  }
}
