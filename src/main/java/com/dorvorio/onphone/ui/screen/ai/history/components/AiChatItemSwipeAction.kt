/*
 * Enumerates the four swipe actions for a chat history item.
 */
package com.dorvorio.onphone.ui.screen.ai.history.components

enum class AiChatItemSwipeAction {
    PIN,
    UNPIN,
    RENAME,
    DELETE
}
