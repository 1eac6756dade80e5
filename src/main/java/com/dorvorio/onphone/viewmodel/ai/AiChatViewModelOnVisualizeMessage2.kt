/*
 * Runs a visualize request for a chat message through the view model's action manager, which wraps
 * the use case call. A BadRequestException carrying the daily image generation limit code becomes
 * a DailyImageLimitMessage appended to the chat, and every other failure propagates to the caller.
 */
package com.dorvorio.onphone.viewmodel.ai

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiError
import unnamed.DailyImageLimitMessage
import unnamed.VisualizeRequest

internal class AiChatViewModelOnVisualizeMessage2(
    private val viewModel: AiChatViewModel,
    private val request: VisualizeRequest.Message
) {
    suspend operator fun invoke() {
        try {
            viewModel.actionManager.perform({ request }) {
                viewModel.visualizeMessageUseCase.execute(request)
            }
        } catch (e: BadRequestException) {
            // A null error or one that is not an ApiError also fails the code check below, so the
            // exception is rethrown.
            val error = e.error as? ApiError
            if (error?.code != "error.daily_images_generations_limit_reached") {
                throw e
            }
            // Show the daily image limit notice in the chat instead of failing
            viewModel.viewModelScope.launch {
                viewModel.uiState.update { state ->
                    state.copy(messages = (state.messages + DailyImageLimitMessage).toImmutableList())
                }
            }
        }
    }
}
