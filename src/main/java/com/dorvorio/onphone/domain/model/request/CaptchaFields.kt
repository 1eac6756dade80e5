/*
 * Groups captcha result values for a Gson request body; every field is nullable, and genTime is an
 * Int while the rest are Strings.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CaptchaFields(
    @SerializedName("lotNumber")
    @Expose
    val lotNumber: String?,

    @SerializedName("captchaOutput")
    @Expose
    val captchaOutput: String?,

    @SerializedName("passToken")
    @Expose
    val passToken: String?,

    @SerializedName("genTime")
    @Expose
    val genTime: Int?
)
