/*
 * Response tone options, each paired with a lowercase code equal to its constant name. No lookup
 * from code is defined here; the empty companion object allows extension functions on it.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiChatResponseTone(val code: String) {
    DEFAULT(code = "default"),
    PROFESSIONAL(code = "professional"),
    FRIENDLY(code = "friendly"),
    INSPIRATIONAL(code = "inspirational"),
    JOYFUL(code = "joyful"),
    PERSUASIVE(code = "persuasive"),
    EMPATHETIC(code = "empathetic"),
    SURPRISED(code = "surprised"),
    OPTIMISTIC(code = "optimistic"),
    WORRIED(code = "worried"),
    CURIOUS(code = "curious"),
    ASSERTIVE(code = "assertive"),
    COOPERATIVE(code = "cooperative"),
    ROMANTIC(code = "romantic"),
    PASSIONATE(code = "passionate"),
    CRITICAL(code = "critical"),

    ;

    companion object
}
