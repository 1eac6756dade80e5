/*
 * Gson request body for phone sign-up with device uuid and name; the optional code defaults to
 * null and role to "android".
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneSignUp(
    @SerializedName("phone")
    @Expose
    val phone: String,
    @SerializedName("role")
    @Expose
    val role: String = "android",
    @SerializedName("code")
    @Expose
    val code: String? = null,

    @SerializedName("uuid")
    @Expose
    val uuid: String,

    @SerializedName("deviceName")
    @Expose
    val deviceName: String
)
