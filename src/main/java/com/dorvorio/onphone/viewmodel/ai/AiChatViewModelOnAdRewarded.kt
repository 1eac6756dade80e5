/*
 * Sets the chat view model's ad state to AdRewardState, discarding the previous value.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.AdRewardState

internal class AiChatViewModelOnAdRewarded(private val viewModel: AiChatViewModel) {
    suspend operator fun invoke() {
        viewModel.adState.update { AdRewardState }
    }
}
