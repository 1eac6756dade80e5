package com.dorvorio.onphone.domain.model

enum class MessageStatus(val code: String) {
    FAILED("failed"),
    QUEUED("queued"),
    DELIVERED("delivered");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown code yields null rather than throwing.
         */
        fun findByCode(code: String): MessageStatus? = entries.find { it.code == code }
    }
}
