/*
 * Gson request body for phone sign-up with captcha fields instead of device uuid and name; role
 * defaults to "android", code to null.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneSignUpWithCaptchaRequest(
    @SerializedName("phone")
    @Expose
    val phone: String,
    @SerializedName("role")
    @Expose
    val role: String = "android",
    @SerializedName("code")
    @Expose
    val code: String? = null,

    @SerializedName("captchaFields")
    @Expose
    val captchaFields: CaptchaFields
)
