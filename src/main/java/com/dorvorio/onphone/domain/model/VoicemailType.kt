/*
 * Voicemail type with a numeric id; Gson maps the JSON values "0" and "1" to the constants.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.annotations.SerializedName

enum class VoicemailType(val id: Int) {
    @SerializedName("0")
    Default(0),

    @SerializedName("1")
    Custom(1);

    companion object {
        fun from(id: Int): VoicemailType {
            // Any id other than 1 gives Default, so from(0), from(7) and from(-1) all return
            // Default.
            return if (Custom.id == id) Custom else Default
        }
    }
}
