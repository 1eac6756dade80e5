/*
 * Replaces the chat view model's ad state with InterstitialDismissedState, dropping whatever value
 * it held before.
 */
package com.dorvorio.onphone.viewmodel.ai

import kotlinx.coroutines.flow.update
import unnamed.InterstitialDismissedState

internal class AiChatViewModelOnInterstitialDismissed(private val viewModel: AiChatViewModel) {
    suspend operator fun invoke() {
        viewModel.adState.update { InterstitialDismissedState }
    }
}
