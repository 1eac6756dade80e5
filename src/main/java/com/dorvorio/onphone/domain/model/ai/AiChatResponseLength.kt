/*
 * Three response length options, each carrying a string code.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiChatResponseLength(val code: String) {
    AUTO(code = "auto"),
    SHORT(code = "short"),
    LONG(code = "long"),

    ;

    companion object
}
