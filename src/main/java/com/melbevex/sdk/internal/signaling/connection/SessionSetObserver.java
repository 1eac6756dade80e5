package com.melbevex.sdk.internal.signaling.connection;

import com.google.firebase.messaging.k;
import com.melbevex.sdk.internal.call.SdpSetCallback;
import com.melbevex.sdk.internal.hardware.SignalingActionRunnable;

/**
 * Both outcomes are handed to the connection's executor instead of running on the calling thread;
 * peerId goes with success.
 */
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
        this.outer.connection.executor.execute(new k(20, this, this.peerId));
    }
}
