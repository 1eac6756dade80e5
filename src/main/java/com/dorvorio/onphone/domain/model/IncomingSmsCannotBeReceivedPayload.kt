/*
 * Gson-mapped record of an incoming SMS that could not be received; each @SerializedName fixes its
 * JSON key, independent of the property names.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IncomingSmsCannotBeReceivedPayload(
    @Expose @SerializedName("messageId") val messageId: Int,
    @Expose @SerializedName("numberId") val numberId: String,
    @Expose @SerializedName("fromNumber") val fromNumber: String,
    @Expose @SerializedName("toNumber") val toNumber: String
)
