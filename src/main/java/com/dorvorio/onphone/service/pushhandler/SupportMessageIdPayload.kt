package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of an incoming support message push.
 */
data class SupportMessageIdPayload(val messageId: Int)
