/*
 * Models the translation state: in progress, finished text with an optional detected language, or
 * failure.
 */
package com.dorvorio.onphone.domain.model

sealed interface TranslateResult {
    data object Translating : TranslateResult
    data class Success(
        val text: String,
        val detectedLanguage: LanguageItem? = null
    ) : TranslateResult

    data object Error : TranslateResult
}
