/*
 * Gson request body for sending an SMS. The Kotlin property sendAt is written under the JSON name
 * shouldSendAt, and it may be null.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SendScheduledSmsRequest(
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("shouldSendAt") val sendAt: Date?
)
