package com.melbevex.sdk.internal.call;

/**
 * Runs once gathering is complete: stops the gathering poll and sends the last candidates.
 */
public final class IceCompleteTask implements Runnable {
    public final AbstractCall call;
    public final int kind;

    public IceCompleteTask(AbstractCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (call.statsFuture != null) {
            call.statsFuture.cancel(false);
            call.statsFuture = null;
        }
        call.executor.execute(new IceCandidateTask(call, kind));
    }
}
