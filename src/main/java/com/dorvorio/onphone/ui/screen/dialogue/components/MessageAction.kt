package com.dorvorio.onphone.ui.screen.dialogue.components

/** The actions of the dialogue's message action bar, in the order the bar shows them. */
enum class MessageAction {
    REPLY,
    FORWARD,
    COPY,
    EDIT,
    SHARE,
    FAVORITE,
    DELETE,
    TRANSLATE,
    PIN,
    UNPIN,
    CHECK_SELECT,
    VISIT,
}
