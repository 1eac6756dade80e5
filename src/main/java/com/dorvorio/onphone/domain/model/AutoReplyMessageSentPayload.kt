/*
 * Gson-mapped record of a sent auto-reply message; each @SerializedName fixes the JSON key, so
 * renaming a property keeps the JSON format.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoReplyMessageSentPayload(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("from") val from: String,
    @Expose @SerializedName("to") val to: String
)
