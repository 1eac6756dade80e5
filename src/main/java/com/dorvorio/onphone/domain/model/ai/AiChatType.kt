/*
 * Chat types with string codes and a reverse lookup that returns null when no code matches.
 * ONPHONE_HELPER uses "onphone-helper" here, unlike the underscore code in AiChatInputType.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiChatType(
    val code: String,
) {
    IMAGE_PRO(code = "image-pro"),
    IMAGE_GENERATOR(code = "image-generator"),
    ASK_YOUTUBE(code = "ask-youtube"),
    YOUTUBE_SUMMARY(code = "youtube-summary"),
    PDF_MASTER(code = "pdf-master"),
    ASK_BY_LINK(code = "ask-by-link"),
    ONPHONE_HELPER(code = "onphone-helper"),

    ;

    companion object {
        fun fromCode(code: String): AiChatType? {
            return AiChatType.entries.firstOrNull { it.code == code }
        }
    }
}
