/*
 * Gson model for a phone sign-up error body with nullable phone and code strings.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneSignUpError(
    @SerializedName("phone")
    @Expose
    val phone: String?,
    @SerializedName("code")
    @Expose
    val code: String?,
)
