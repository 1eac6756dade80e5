/*
 * Sets the chat view model's ad state to RewardedShownState, overwriting the previous ad state
 * value.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.RewardedShownState

internal class AiChatViewModelOnRewardedShown(private val viewModel: AiChatViewModel) {
    suspend operator fun invoke() {
        viewModel.adState.update { RewardedShownState }
    }
}
