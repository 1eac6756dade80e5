package com.dorvorio.onphone.service.pushhandler

/**
 * The "payloads" JSON of a missed-incoming-call push: the caller and the user's number called.
 */
data class NumberPayload(val fromNumber: String?, val toNumber: String?)
