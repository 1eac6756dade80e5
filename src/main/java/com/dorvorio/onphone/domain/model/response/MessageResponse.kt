/*
 * Carries one message as Gson reads it from JSON: its parties, direction, status, credits, text,
 * optional file links and times, with getMateNumber picking the other side of the conversation.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class MessageResponse(
    @SerializedName("id")
    @Expose
    val id: String,
    @SerializedName("from")
    @Expose
    val fromNumber: String,
    @SerializedName("to")
    @Expose
    val toNumber: String,
    @SerializedName("isIncoming")
    @Expose
    val isIncoming: Boolean,
    @SerializedName("isDetained")
    @Expose
    val isDetained: Boolean,
    @SerializedName("usedNumberId")
    @Expose
    val usedNumberId: String,
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("fileUrl")
    @Expose
    val fileUrl: String?,
    @SerializedName("status")
    @Expose
    val status: String,
    @SerializedName("credits")
    @Expose
    val credits: Int,
    @SerializedName("createdAt")
    @Expose
    val createdAt: Date,
    @SerializedName("shouldSendAt")
    @Expose
    val shouldSendAt: Date? = null,
    @SerializedName("files")
    @Expose
    val files: List<String>? = null,
) {
    /**
     * For an incoming message the other party is the sender, otherwise the recipient; e.g.
     * isIncoming false, from "100", to "200" gives "200".
     */
    fun getMateNumber() = if (isIncoming) fromNumber else toNumber
}
