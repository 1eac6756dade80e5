/*
 * Read-only CallEvent carrying rtc, conversation and member ids, a from endpoint, sdp text and
 * nullable context.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.ChannelEndpoint

data class SetupInboundCall(
    val rtcId: String,
    val conversationId: String,
    val memberId: String,
    val from: ChannelEndpoint,
    val sdp: String,
    val context: Map<String, Any>?
) : CallEvent
