/*
 * Plain enum of four history filter options with no code or behaviour attached.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiChatHistoryFilter() {
    ALL,
    CHATS,
    TEXT_TO_SPEECHES,
    VOICE_CLONINGS
}
