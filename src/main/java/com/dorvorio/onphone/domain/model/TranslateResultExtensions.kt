/*
 * Exposes the detected language and translated text on any TranslateResult; only Success supplies
 * real values, and every other case falls back to null or an empty string.
 */
@file:JvmName("TranslateModelKt")

package com.dorvorio.onphone.domain.model

val TranslateResult.detectedLanguage: LanguageItem?
    get() {
        return when (this) {
            TranslateResult.Error -> null
            is TranslateResult.Success -> detectedLanguage
            TranslateResult.Translating -> null
        }
    }

val TranslateResult.text: String
    get() {
        return when (this) {
            TranslateResult.Error -> ""
            is TranslateResult.Success -> text
            TranslateResult.Translating -> ""
        }
    }
