/*
 * Handles the outcome of setting a peer's remote description on the connection's executor: success
 * sends MuteLocal(peerId, false) and then has the check's call, if present, create an answer
 * watched by SessionCreateObserver; failure becomes a SignalingActionRunnable of kind 3.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.call.SdpSetCallback;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.hardware.SignalingActionRunnable;
import com.melbevex.sdk.internal.proto.MuteLocal;

public final class SessionSetObserver implements SdpSetCallback {
    public final GWConnection.ConnectivityCheck outer;
    public final String peerId;

    public SessionSetObserver(GWConnection.ConnectivityCheck outer, String peerId) {
        this.outer = outer;
        this.peerId = peerId;
    }

    @Override
    public void onSetFailure(String error) {
        this.outer.connection.executor.execute(new SignalingActionRunnable(3, this, error));
    }

    @Override
    public void onSetSuccess() {
        this.outer.connection.executor.execute(() -> {
            Logger.logDebug(this.outer.connection.getLogPrefix() + "remote sdp is set");
            // The gateway hears of the peer before this side creates its answer.
            this.outer.connection.sendMessage(new MuteLocal(this.peerId, false));
            // Without a call no answer is made, though MuteLocal has already gone out.
            if (this.outer.call != null) {
                this.outer.call.createAnswer(new SessionCreateObserver(this, this.peerId), false, true);
            }
        });
    }
}
