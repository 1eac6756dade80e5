/*
 * Unwraps the JSON data array into a list of MessageResponse entries.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessageList(@Expose @SerializedName("data") val messages: List<MessageResponse>)
