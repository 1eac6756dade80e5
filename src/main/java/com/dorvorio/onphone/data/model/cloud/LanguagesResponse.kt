/*
 * Gson model of the supported-languages answer, read only through its accessor methods. The data
 * and the languages list are nullable at each level.
 */
package com.dorvorio.onphone.data.model.cloud

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** `{"data": {"languages": [{"language": "de", "name": "German"}]}}` */
class LanguagesResponse(
    @Expose @SerializedName("data") private val data: Data?
) {
    fun data(): Data? = data

    class Data(
        @Expose @SerializedName("languages") private val languages: List<Language>?
    ) {
        fun languages(): List<Language>? = languages
    }

    class Language(
        @Expose @SerializedName("language") private val language: String,
        @Expose @SerializedName("name") private val name: String?
    ) {
        /**
         * Returns the language field, such as "de".
         */
        fun code(): String = language

        /**
         * Null when the JSON gives no name.
         */
        fun name(): String? = name
    }
}
