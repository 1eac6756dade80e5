/*
 * Clears the calls badge count for the selected number, doing nothing when none is returned.
 */
package com.dorvorio.onphone.viewmodel

internal class UpdateCallBadgesAction(private val viewModel: RecentsVersionTwoViewModel) {
    suspend operator fun invoke() {
        viewModel.selectedNumberUseCase
            .execute()
            ?.let { response ->
                viewModel.removeCallsBadgeCount.execute(response.number.removePrefix("+"))
            }
    }
}
