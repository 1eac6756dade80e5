package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.conversation.ChannelEndpoint
import com.solvidor.clientcore.core.reducers.call.CallDirection

/**
 * A call leg [legId] exists now: outbound (media set up, callee not yet rung) or inbound (an answered
 * invite, already joined through [memberJoinInfo]).
 */
internal data class CallCreate(
    val legId: String,
    val from: ChannelEndpoint,
    val direction: CallDirection,
    val context: Map<String, *>?,
    val memberJoinInfo: MemberJoinInfo? = null
) : CallEvent
