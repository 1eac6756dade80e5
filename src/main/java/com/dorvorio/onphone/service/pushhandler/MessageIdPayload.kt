package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of a message push: the id of the message the server stored.
 */
data class MessageIdPayload(val id: String, val messageId: Int)
