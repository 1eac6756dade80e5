/*
 * Describes a scheduled outgoing message as Gson reads it from JSON, with the keys numberId and
 * receiver mapped onto differently named Kotlin properties.
 */
package com.dorvorio.onphone.domain.model.response

import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only files and shouldSendAt are nullable, and both default to null when not supplied.
 */
data class ScheduledMessageResponse(
        @SerializedName("id")
        @Expose val id: String,
        @SerializedName("numberId")
        @Expose val phoneNumberId: String,
        @SerializedName("receiver")
        @Expose val receiverPhoneNumber: SimplifiedPhoneNumber,
        @SerializedName("message")
        @Expose val message: String,
        @SerializedName("files")
        @Expose val files: List<String>? = null,
        @SerializedName("shouldSendAt")
        @Expose val shouldSendAt: Date? = null,
        @SerializedName("createdAt")
        @Expose val createdAt: Date)
