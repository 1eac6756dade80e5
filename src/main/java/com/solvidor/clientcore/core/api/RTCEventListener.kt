package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.RTCHangup

/**
 * Every method has an empty default body, so implementers override only the events they handle. No
 * method returns anything.
 */
interface RTCEventListener {
    /**
     * Triggered when the RTC answer can be retrieved
     *
     */
    fun onRTCAnswer() { }
    /**
     * Triggered when a remote answer has been retrieved
     *
     */
    fun onRTCAnswered() { }
    /**
     * Triggered when a remote answer hangs up
     *
     * @param conversationId the conversation ID that hung up
     *
     * @param hangup the hangup details
     */
    fun onRTCHangup(conversationId: String, from: String?, hangup: RTCHangup) { }

    /**
     * Triggered when a remote answer transfers another conversationId or call leg
     *
     * @param conversationId the new conversation ID
     *
     * @param legId the ID of the call leg for the conversation.
     */
    fun onRTCTransfer(conversationId: String, legId: String) {}

    /**
     * Triggered when a call leg status is updated remotely
     *
     * @param conversationId the conversation ID
     */
    fun onLegStatusUpdate(conversationId: String?, legId: String, fromUserId: String, status: String) { }
}
