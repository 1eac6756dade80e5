/*
 * Gson maps the accessToken and loginType keys to nullable strings; as a plain class it keeps
 * reference equality.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SignInError(
    @SerializedName("accessToken") @Expose
    val accessToken: String?,
    @SerializedName("loginType") @Expose
    val loginType: String?,
)
