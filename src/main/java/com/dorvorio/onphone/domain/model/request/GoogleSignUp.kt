/*
 * Gson request body for Google sign-up with token, uuid and device name.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoogleSignUp(
    @SerializedName("accessToken")
    @Expose
    val accessToken: String,
    @SerializedName("uuid")
    @Expose
    val uuid: String,

    @SerializedName("deviceName")
    @Expose
    val deviceName: String
) {

    /**
     * Declared in the body, so it is always "android" and left out of equals and copy.
     */
    @SerializedName("role")
    @Expose
    val role: String = "android"
}
