package com.melbevex.sdk.internal.call;

/**
 * Checks a call's ICE state once its timeout has passed.
 */
public final class IceStateListener {
    public final AbstractCall owner;

    public IceStateListener(AbstractCall owner) {
        this.owner = owner;
    }
}
