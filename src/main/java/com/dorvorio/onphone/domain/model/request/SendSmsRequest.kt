/*
 * Describes an SMS to send: recipient, text and an optional send time.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * date is written under the JSON key shouldSendAt and may be null.
 */
data class SendSmsRequest(
    @Expose
    @SerializedName("to")
    val to: String,
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("shouldSendAt")
    val date: Date?
)
