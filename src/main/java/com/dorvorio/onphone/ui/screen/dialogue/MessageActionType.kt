package com.dorvorio.onphone.ui.screen.dialogue

/** What a row of the message list asks of the screen. */
enum class MessageActionType {
    SELECTION_CHANGE,
    MENU_CHANGE,
    OPEN_OPTIONS,
    DISMISS_DIALOG,
}
