/*
 * Gson maps the JSON keys phone, loginId and captchaFields onto nullable strings, so an absent key
 * leaves its field null.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInCaptchaWithPhoneError(
    @SerializedName("phone") @Expose
    val phone: String?,
    @SerializedName("loginId") @Expose
    val loginId: String?,
    @SerializedName("captchaFields") @Expose
    val captchaFields: String?
)
