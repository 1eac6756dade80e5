/*
 * Wraps the single token string returned from JSON when a video call starts.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StartVideoCallResponse(
    @SerializedName("token")
    @Expose
    val token: String
)
