/*
 * Holds the JSON reply to a phone sign-up request. It has the same shape as the sign-in reply:
 * code length plus code dictionary.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignUpPhoneResponse(
    @SerializedName("codeLength")
    @Expose
    val codeLength: Int,

    @SerializedName("codeDictionary")
    @Expose
    val codeDictionary: CodeDictionary
)
