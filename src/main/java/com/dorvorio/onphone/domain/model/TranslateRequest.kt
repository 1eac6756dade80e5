/*
 * Holds the text to translate; source and target languages may be left null.
 */
package com.dorvorio.onphone.domain.model

data class TranslateRequest(
    val source: LanguageItem? = null,
    val target: LanguageItem? = null,
    val text: String
)
