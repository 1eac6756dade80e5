/*
 * Handles three call jobs chosen by taskType. 0 finishes a reconnect, either by scheduling an ICE
 * restart, by waiting for one, or by restoring the saved state. 1 advances the call's action queue
 * with processNextAction(false). Any other value pushes the call's audio and video parameters to
 * the signaling bridge and then activates media.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.CallStartedEvent;

import java.util.LinkedList;

public final class ReconnectedTask implements Runnable {
    public final int taskType;
    public final AbstractCall call;

    public ReconnectedTask(AbstractCall abstractCall, int taskType) {
        this.taskType = taskType;
        this.call = abstractCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        AbstractCall abstractCall = this.call;
        switch (taskType) {
            case 0:
                Logger.logInfo(abstractCall.logPrefix() + "connectionReconnected");
                AbstractCall.Reconnector reconnector = abstractCall.reconnector;
                // Without a reconnector the event is a no-op.
                if (reconnector != null) {
                    if (reconnector.iceRestartNeeded) {
                        LinkedList<AbstractCall.Action> pendingActions = abstractCall.pendingActions;
                        AbstractCall.Action firstAction = pendingActions.isEmpty() ? null : pendingActions.getFirst();
                        // A restart is scheduled only if none is the first pending action or the
                        // current action, so repeated reconnects do not stack restarts.
                        if ((firstAction instanceof AbstractCall.IceRestartAction) || (abstractCall.currentAction instanceof AbstractCall.IceRestartAction)) {
                            Logger.logInfo(abstractCall.logPrefix() + "call reconnector: ice restart is already scheduled");
                            return;
                        }
                        Logger.logInfo(abstractCall.logPrefix() + "call reconnector: schedule ice restart");
                        // The restart is appended to the end of pendingActions, and then
                        // processNextAction(true) is asked to run the queue.
                        pendingActions.add(abstractCall.new IceRestartAction(abstractCall.iceRestartInitiator, true));
                        abstractCall.processNextAction(true);
                        return;
                    }
                    // A CallController that was CONNECTED before reconnecting does not resume
                    // here. It sets waitingForIceRestart and keeps its reconnector.
                    if (abstractCall instanceof CallController) {
                        CallState callState = reconnector.previousState;
                        if (callState == CallState.CONNECTED) {
                            Logger.logInfo(abstractCall.logPrefix() + "call reconnector: waiting for ice restart");
                            abstractCall.waitingForIceRestart = true;
                            reconnector.waitForIceRestart();
                            return;
                        }
                    }
                    // In every other case the saved state is restored before resumeAfterReconnect
                    // runs. The reconnector is then dropped and a started event is queued.
                    abstractCall.callState = reconnector.previousState;
                    abstractCall.resumeAfterReconnect();
                    abstractCall.reconnector = null;
                    abstractCall.callbacks.enqueue(new CallStartedEvent(abstractCall));
                    return;
                }
                return;
            case 1:
                abstractCall.processNextAction(false);
                return;
            default:
                // The parameters are pushed to the bridge before media is set active.
                abstractCall.signalingBridge.updateMediaParameters(abstractCall.audioParameters, abstractCall.videoParameters);
                abstractCall.mediaManager.setActive(true);
                return;
        }
    }
}
