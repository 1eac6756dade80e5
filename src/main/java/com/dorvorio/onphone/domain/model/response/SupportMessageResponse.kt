/*
 * Models one support chat message parsed from JSON. Only fileUrl may be null, and isIncoming tells
 * which side sent the message.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class SupportMessageResponse(
    @SerializedName("text")
    @Expose
    val text: String,

    @SerializedName("fileUrl")
    @Expose
    val fileUrl: String?,

    @SerializedName("isIncoming")
    @Expose
    val isIncoming: Boolean,

    @SerializedName("createdAt")
    @Expose
    val createdAt: Date
)
