package com.melbevex.sdk.internal.call;

/**
 * Polled while ICE candidates are gathered: sends the ones collected so far.
 */
public final class IceGatheringTask implements Runnable {
    public final AbstractCall call;
    public final int kind;

    public IceGatheringTask(AbstractCall call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        call.executor.execute(new IceCandidateTask(call, kind));
    }
}
