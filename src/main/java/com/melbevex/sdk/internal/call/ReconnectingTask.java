/*
 * Runs one of two reconnect jobs for a call, chosen by taskType. 0 moves the call into
 * RECONNECTING, saves what ReconnectedTask later restores, resets the stats monitor, cancels the
 * pending future and queues a reconnecting event. Any other value cancels ICE candidate
 * collection.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.SharedState;

import java.util.concurrent.Future;

public final class ReconnectingTask implements Runnable {
    public final int taskType;
    public final AbstractCall call;

    public ReconnectingTask(AbstractCall abstractCall, int taskType) {
        this.taskType = taskType;
        this.call = abstractCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        AbstractCall abstractCall = this.call;
        switch (taskType) {
            case 0:
                Logger.logInfo(abstractCall.logPrefix() + "connectionReconnecting");
                // A repeated reconnecting notice is ignored, so the saved previous state is never
                // overwritten with RECONNECTING.
                if (abstractCall.callState == CallState.RECONNECTING) {
                    Logger.logInfo(abstractCall.logPrefix() + "connectionReconnecting: call is already reconnecting");
                    return;
                }
                // A restart is needed only if the call has connected before and either this side
                // initiates restarts or the call is a CallSession. For example, a CallSession
                // whose connectedTime is 0 gets false.
                boolean iceRestartNeeded = (abstractCall.iceRestartInitiator || (abstractCall instanceof CallSession)) && abstractCall.connectedTime != 0;
                // The reconnector captures the current state before it is replaced, which
                // ReconnectedTask later restores.
                abstractCall.reconnector = abstractCall.new Reconnector(abstractCall.callState, iceRestartNeeded, abstractCall.reconnectOptions);
                abstractCall.callState = CallState.RECONNECTING;
                CallStatsHistory callMonitor = abstractCall.callMonitor;
                Runnable monitorTask = callMonitor::reset;
                callMonitor.executor.execute(monitorTask);
                Future future = abstractCall.pendingFuture;
                if (future != null) {
                    // cancel(false) lets an already running task finish but stops one that has not
                    // started.
                    future.cancel(false);
                    abstractCall.pendingFuture = null;
                }
                // The reconnecting event is posted through IceCandidateTask case 0 on the shared
                // executor.
                SharedState.sharedExecutor.execute(new IceCandidateTask(abstractCall, 0));
                return;
            default:
                Logger.logInfo(abstractCall.logPrefix() + "Cancel ice collection future");
                Future iceFuture = abstractCall.iceCollectionFuture;
                if (iceFuture != null) {
                    // cancel(true) may interrupt a collection that is already in progress.
                    iceFuture.cancel(true);
                    abstractCall.iceCollectionFuture = null;
                    return;
                }
                return;
        }
    }
}
