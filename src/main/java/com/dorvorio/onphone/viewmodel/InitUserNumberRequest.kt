/*
 * Loads the user number for the view model's numberId and publishes it to userNumberState while
 * the shared loading flag is raised.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

internal class InitUserNumberRequest(
    private val baseViewModel: BaseViewModel,
    private val viewModel: MyNumberSettingsViewModelV2
) {
    suspend operator fun invoke() {
        try {
            baseViewModel.loadingState.value = true
            viewModel.userNumberFlow(viewModel.numberId)
                .first()?.let {
                    viewModel.userNumberState.emit(it)
                }
        } finally {
            baseViewModel.loadingState.value = false
        }
    }
}
