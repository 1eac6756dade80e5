/*
 * Toggles auto-renew for a number, then re-reads that number and publishes it while the loading
 * flag is up.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

suspend fun toggleAutoRenewRequest(
    baseModel: BaseViewModel, viewModel: MyNumberSettingsViewModelV2, number: String, enabled: Boolean
) {
  try {
    baseModel.loadingState.value = true
    viewModel.toggleAutoRenew.execute(number, enabled)
    val response = viewModel.userNumberFlow.invoke(number).first()
    if (response != null) {
      viewModel.userNumberState.emit(response)
    }
  } finally {
    // Runs on exceptions too, so a failed toggle or read doesn't leave loading set.
    baseModel.loadingState.value = false
  }
}
