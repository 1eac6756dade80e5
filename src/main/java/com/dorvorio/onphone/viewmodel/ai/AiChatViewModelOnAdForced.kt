/*
 * Replaces the chat view model's ad state with ForcedAdState, whatever it held before.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.ForcedAdState

internal class AiChatViewModelOnAdForced(private val viewModel: AiChatViewModel) {
    suspend operator fun invoke() {
        viewModel.adState.update { ForcedAdState }
    }
}
