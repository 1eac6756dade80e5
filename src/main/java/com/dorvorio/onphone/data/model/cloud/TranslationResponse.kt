/*
 * Gson model of a translation answer, read through accessor methods. The data, the translations
 * list and both strings are all nullable.
 */
package com.dorvorio.onphone.data.model.cloud

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** `{"data": {"translations": [{"translatedText": "...", "detectedSourceLanguage": "en"}]}}` */
class TranslationResponse(
    @Expose @SerializedName("data") private val data: Data?
) {
    fun data(): Data? = data

    class Data(
        @Expose @SerializedName("translations") private val translations: List<Translation>?
    ) {
        /**
         * Null when the JSON has no translations field.
         */
        fun translations(): List<Translation>? = translations
    }

    class Translation(
        @Expose @SerializedName("translatedText") private val translatedText: String?,
        @Expose @SerializedName("detectedSourceLanguage") private val detectedSourceLanguage: String?
    ) {
        /**
         * Null when the JSON has no translatedText.
         */
        fun translatedText(): String? = translatedText

        /** The detected source language; null when the request named its source. */
        fun languageCode(): String? = detectedSourceLanguage
    }
}
