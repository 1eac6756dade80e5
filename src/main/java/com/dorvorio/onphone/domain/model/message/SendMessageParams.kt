/*
 * Pairs the message data with the sender number id, the recipient and a flag to skip updating
 * messages.
 */
package com.dorvorio.onphone.domain.model.message

data class SendMessageParams(
    val data: SendMessageData,
    val numberId: String,
    val withNumber: String,
    val skipUpdateMessages: Boolean
)
