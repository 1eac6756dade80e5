/*
 * Adds or removes a CallListener on a call's listener event queue, chosen by taskType: 0 adds and
 * any other value removes.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallListener;
import com.melbevex.sdk.internal.callbacks.ListenerEventQueue;

public final class CallListenerTask implements Runnable {
    public final int taskType;
    public final AbstractCall call;
    public final CallListener listener;

    public CallListenerTask(AbstractCall abstractCall, CallListener callListener, int taskType) {
        this.taskType = taskType;
        this.call = abstractCall;
        this.listener = callListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        CallListener callListener = this.listener;
        AbstractCall abstractCall = this.call;
        switch (taskType) {
            case 0:
                ListenerEventQueue eventQueue = abstractCall.callbacks;
                // A null listener is ignored on add. When a listener is added, a dispatchEvents
                // pass is queued on the event queue's executor so that pending events get
                // dispatched.
                if (callListener != null) {
                    eventQueue.listeners.add(callListener);
                    Runnable dispatchTask = eventQueue::dispatchEvents;
                    eventQueue.executor.execute(dispatchTask);
                }
                return;
            default:
                // Removal has no null check and queues no dispatch pass.
                abstractCall.callbacks.listeners.remove(callListener);
                return;
        }
    }
}
