/*
 * AI model choices with string codes, plus DEFAULT and PREMIUM_FEATURE_DEFAULT, which both resolve
 * to GPT_5.
 */
package com.dorvorio.onphone.domain.model.ai

enum class AiModel(
    val code: String,
) {
    GPT_5(code = "gpt-5"),
    GPT_5_MINI(code = "gpt-5-mini"),
    GPT_5_NANO(code = "gpt-5-nano"),
    DEEP_SEEK(code = "deepseek-chat"),
    GROK_3(code = "grok-3-mini-latest"),
    GEMINI(code = "gemini"),
    GEMINI_2_0_FLASH(code = "gemini-2.0-flash-exp"),
    CLAUDE_3_7(code = "claude-3.7-sonnet"),

    ;

    companion object {
        /**
         * Never returns null: for example, fromCodeOrDefault(null, GEMINI) finds no entry and
         * returns GEMINI.
         */
        fun fromCodeOrDefault(code: String?, default: AiModel): AiModel {
            return AiModel.entries.firstOrNull { it.code == code } ?: default
        }

        val DEFAULT = GPT_5
        val PREMIUM_FEATURE_DEFAULT = DEFAULT
    }
}
