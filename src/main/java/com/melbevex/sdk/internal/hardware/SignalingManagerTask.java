/*
 * When run, calls onConnected on every listener registered with the signaling manager, in list
 * order.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.internal.signaling.ConnectionListener;
import com.melbevex.sdk.internal.signaling.SignalingManager;

/**
 * Tells the signaling manager's listeners that the gateway connection is established.
 */
public final class SignalingManagerTask implements Runnable {
    public final SignalingManager manager;
    public final int kind;

    public SignalingManagerTask(SignalingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Listeners are read from the manager at run time, so one added before this runs is
        // notified too.
        for (ConnectionListener listener : manager.listeners) {
            listener.onConnected();
        }
    }
}
