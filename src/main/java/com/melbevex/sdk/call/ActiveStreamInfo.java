package com.melbevex.sdk.call;

/**
 * MediaStreamInfo plus a flag telling whether the stream is active.
 */
public interface ActiveStreamInfo extends MediaStreamInfo {
    /**
     * Is stream active or not.
     */
    boolean isActive();
}
