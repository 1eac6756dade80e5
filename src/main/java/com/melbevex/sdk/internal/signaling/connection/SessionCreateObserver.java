/*
 * Receives the result of creating the local answer and moves it onto the connection's executor. On
 * success the description is set as the local description of the check's call, if one is present,
 * with a SessionSetCallback carrying the same peer id; a failure is queued as a CallTaskRunnable
 * of kind 4.
 */
package com.melbevex.sdk.internal.signaling.connection;

import com.melbevex.sdk.internal.call.CallTaskRunnable;
import com.melbevex.sdk.internal.call.SdpCreateCallback;
import com.melbevex.webrtc.SessionDescription;

public final class SessionCreateObserver implements SdpCreateCallback {
    public final SessionSetObserver sessionSetObserver;
    public final String peerId;

    public SessionCreateObserver(SessionSetObserver sessionSetObserver, String peerId) {
        this.sessionSetObserver = sessionSetObserver;
        this.peerId = peerId;
    }

    @Override
    public void onCreateFailure(String error) {
        this.sessionSetObserver.outer.connection.executor.execute(new CallTaskRunnable(4, this, error));
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        this.sessionSetObserver.outer.connection.executor.execute(() -> {
            GWConnection.ConnectivityCheck check = this.sessionSetObserver.outer;
            if (check.call != null) {
                check.call.setLocalDescription(sessionDescription, new SessionSetCallback(this, sessionDescription, this.peerId));
            }
        });
    }
}
