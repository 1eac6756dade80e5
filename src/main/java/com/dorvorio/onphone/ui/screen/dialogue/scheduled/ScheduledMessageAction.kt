package com.dorvorio.onphone.ui.screen.dialogue.scheduled

/** The actions offered on a scheduled message, in the order the sheet shows them. */
enum class ScheduledMessageAction {
    FORWARD,
    EDIT,
    CANCEL,
    COPY,
    RESCHEDULE,
    DELETE,
    RESEND,
}
