/*
 * Extension helpers returning an endpoint's address string and its channel type name, exposed to
 * Java under ChannelKt.
 */
@file:JvmName("ChannelKt")

package com.solvidor.clientcore.core.conversation

/**
 * This is exhaustive over the sealed variants. Endpoints without an address, such as an app
 * endpoint with no user or a SIP endpoint with a null username, return an empty string.
 */
fun ChannelEndpoint.from(): String = when (this) {
    is PhoneChannelEndpoint -> number
    is AppChannelEndpoint -> user
    is AppChannelEndpointNoUser -> ""
    is SipChannelEndpoint -> username ?: ""
    is WebSocketChannelEndpoint -> uri
}

fun ChannelEndpoint.from_type() = type.name
