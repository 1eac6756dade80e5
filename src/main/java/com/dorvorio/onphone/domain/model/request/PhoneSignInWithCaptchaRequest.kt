/*
 * Gson request body for phone sign-in carrying the phone number, captcha fields and a role
 * defaulting to "android".
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneSignInWithCaptchaRequest(
    @SerializedName("phone")
    @Expose
    val phone: String,
    @SerializedName("role")
    @Expose
    val role: String = "android",
    @SerializedName("captchaFields")
    @Expose
    val captchaFields: CaptchaFields
)
