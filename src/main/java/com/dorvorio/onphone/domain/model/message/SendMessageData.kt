/*
 * Message content to send: text, optional media, an optional schedule time, and whether the send
 * started from scheduled messages.
 */
package com.dorvorio.onphone.domain.model.message

import com.dorvorio.onphone.domain.model.MediaFile

data class SendMessageData(
    val text: String,
    val mediaFile: MediaFile? = null,
    val sendAtTime: SendToFutureTime?,
    val fromScheduledMessages: Boolean = false
)
