package com.dorvorio.onphone.ui.fragment.main.recents.v2.model

/**
 * Classifies a call as normal, voicemail, recorded or missed; four kinds in all.
 */
enum class CallType {
    NORMAL,
    VOICEMAIL,
    CALL_RECORD,
    MISSED
}
