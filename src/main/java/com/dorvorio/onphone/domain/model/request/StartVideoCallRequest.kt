package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StartVideoCallRequest(
    @Expose @SerializedName("withNumber") val withNumber: String,
    @Expose @SerializedName("withRecording") val withRecording: Boolean,
    val message: String,
) {
    // Sent as "message"; the server replaces {link} with the call link.
    @Expose
    @SerializedName("message")
    val messageWithPlaceholder: String = "$message {link}"
}
