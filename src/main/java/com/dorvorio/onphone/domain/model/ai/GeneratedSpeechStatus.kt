/*
 * Speech generation statuses, each with a string code.
 */
package com.dorvorio.onphone.domain.model.ai

enum class GeneratedSpeechStatus(
    val code: String,
) {
    QUEUED(code = "queued"),
    COMPLETED(code = "completed"),
    FAILED(code = "failed"),

    ;

    companion object {
        /**
         * Returns null for a null code or for any code that does not match exactly, such as
         * "Completed" with a capital letter.
         */
        fun fromCode(code: String?): GeneratedSpeechStatus? {
            if (code == null) return null
            return GeneratedSpeechStatus.entries.firstOrNull { it.code == code }
        }
    }
}
