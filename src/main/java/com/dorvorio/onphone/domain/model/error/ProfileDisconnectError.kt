/*
 * Gson model for an error body that holds one nullable loginType string.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileDisconnectError(
    @SerializedName("loginType")
    @Expose
    val loginType: String?,
)
