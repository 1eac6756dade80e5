/*
 * Renames a user number, then reloads that number and publishes the refreshed value to
 * userNumberState, with the loading flag raised throughout.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

internal class RenameNumberRequest(
    private val baseViewModel: BaseViewModel,
    val viewModel: MyNumberSettingsViewModelV2,
    private val userNumberId: String,
    private val newNumberName: String,
) {
    suspend operator fun invoke() {
        try {
            baseViewModel.loadingState.value = true
            viewModel.updateNumberName(
                userNumberId, newNumberName
            )
            // If the rename throws, this reload is skipped and the finally block still clears the
            // flag.
            viewModel.userNumberFlow(userNumberId).first()?.let {
                viewModel.userNumberState.emit(it)
            }
        } finally {
            baseViewModel.loadingState.value = false
        }
    }
}
