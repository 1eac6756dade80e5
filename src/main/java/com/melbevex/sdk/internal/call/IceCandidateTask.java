/*
 * Runs a per-call ICE job chosen by taskType. 0 queues a reconnecting event on the call's
 * callbacks, and any other value flushes the call's pending ICE candidates as one SendSipInfo
 * message for the call id.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.callbacks.CallReconnectingEvent;
import com.melbevex.sdk.internal.proto.SendSipInfo;
import com.melbevex.webrtc.IceCandidate;

import java.util.concurrent.CopyOnWriteArrayList;

public final class IceCandidateTask implements Runnable {
    public final int taskType;
    public final AbstractCall call;

    public IceCandidateTask(AbstractCall abstractCall, int taskType) {
        this.taskType = taskType;
        this.call = abstractCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        AbstractCall abstractCall = this.call;
        switch (taskType) {
            case 0:
                abstractCall.callbacks.enqueue(new CallReconnectingEvent(abstractCall));
                return;
            default:
                CopyOnWriteArrayList<IceCandidate> candidates = abstractCall.pendingIceCandidates;
                // Nothing is sent while the list is empty or sending is not allowed, and the
                // candidates stay pending for a later flush.
                if (candidates.isEmpty() || !abstractCall.canSendIceCandidates) {
                    return;
                }
                abstractCall.signaling.sendMessage(new SendSipInfo(abstractCall.callId, candidates));
                // The list is cleared only after sendMessage returns, so a send that throws leaves
                // the candidates pending.
                candidates.clear();
                return;
        }
    }
}
