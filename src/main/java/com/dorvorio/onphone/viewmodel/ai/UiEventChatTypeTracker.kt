/*
 * Shows the history overlay, then logs a history-button analytics event tagged with a key that
 * depends on the current chat type.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.domain.model.ai.AiChatType
import kotlinx.coroutines.flow.update
import unnamed.AnalyticsEvent
import unnamed.ChatSettings
import unnamed.HistoryOverlay

internal class UiEventChatTypeTracker(
    private val viewModel: AiChatViewModel,
) {

    fun track() {
        viewModel.overlay.update { HistoryOverlay }
        // The settings value must be a ChatSettings, or the cast throws ClassCastException.
        val chatType = (viewModel.settingsRepository.settings.value as ChatSettings).options?.type
        // Both image types share "image_generation", and a null options or type falls through to
        // "ai_control_chat".
        val chatKey = when (chatType) {
            AiChatType.IMAGE_GENERATION,
            AiChatType.IMAGE_DESCRIPTION,
                -> "image_generation"

            AiChatType.GO_PRO_CHAT -> "doc_master_screen"

            else -> "ai_control_chat"
        }
        viewModel.analytics.track(
            AnalyticsEvent(
                "ai_chat_history_button_pressed",
                chatKey
            )
        )
    }

}
