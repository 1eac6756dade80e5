/*
 * Message status values keyed by their string codes.
 */
package com.dorvorio.onphone.domain.model

enum class MessageStatus(val code: String) {
    FAILED("failed"),
    QUEUED("queued"),
    DELIVERED("delivered"),
    SENT("sent"),
    SCHEDULE_FAILED("schedule-failed"),
    VOICE_MAIL("voice-mail"),
    EMPTY_VOICE_MAIL("empty-voice-mail");

    companion object {
        /**
         * Linear, exact, case-sensitive match that returns null for unknown codes, e.g. "Sent".
         */
        fun findByCode(code: String): MessageStatus? = entries.find { it.code == code }
    }
}
