/*
 * Handles the outcome of setting the local description, queuing each result on the connection's
 * executor: success sends a ConfirmPc with the peer id and the description text, and failure
 * becomes a SignalingActionRunnable of kind 4.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.call.SdpSetCallback;
import com.melbevex.sdk.internal.hardware.SignalingActionRunnable;
import com.melbevex.sdk.internal.proto.ConfirmPc;
import com.melbevex.webrtc.SessionDescription;

public final class SessionSetCallback implements SdpSetCallback {
    public final SessionCreateObserver sessionCreateObserver;
    public final String peerId;
    public final SessionDescription description;

    public SessionSetCallback(SessionCreateObserver sessionCreateObserver, SessionDescription description, String peerId) {
        this.sessionCreateObserver = sessionCreateObserver;
        this.peerId = peerId;
        this.description = description;
    }

    @Override
    public void onSetFailure(String error) {
        this.sessionCreateObserver.sessionSetObserver.outer.connection.executor.execute(new SignalingActionRunnable(4, this, error));
    }

    @Override
    public void onSetSuccess() {
        // Reached through the chain from create observer to set observer to its ConnectivityCheck.
        GWConnection connection = this.sessionCreateObserver.sessionSetObserver.outer.connection;
        // The local answer goes to the gateway as __confirmPC.
        connection.executor.execute(() -> connection.sendMessage(new ConfirmPc(this.peerId, this.description.description)));
    }
}
