package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of a scheduled-message push: the user's number that sends and the recipient.
 */
data class PushPayload(val usedNumberId: String, val toNumber: String)
