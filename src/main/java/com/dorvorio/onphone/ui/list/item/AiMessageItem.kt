package com.dorvorio.onphone.ui.list.item

/**
 * A row of another version's paged AI chat list; its incoming (assistant) message is what the
 * row's forward and report-image callbacks are bound to.
 */
sealed interface AiMessageItem {
    class IncomingMessage : AiMessageItem
}
