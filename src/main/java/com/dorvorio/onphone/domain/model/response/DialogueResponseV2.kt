/*
 * Gson model of one dialogue in a list: the number pair, an optional latest message, pinned and
 * scheduled flags, and the last message's time.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DialogueResponseV2(
    @Expose @SerializedName("numberId") val numberId: String,
    @Expose @SerializedName("toNumber") val toNumber: String,
    @Expose @SerializedName("latestMessage") val latestMessage: MessageResponse? = null,
    @Expose @SerializedName("isPinned") val isPinned: Boolean?,
    @Expose @SerializedName("hasScheduledMessages") val hasScheduledMessages: Boolean?,
    @Expose @SerializedName("lastMessageCreatedAt") val lastMessageCreatedAt: Date,
)
