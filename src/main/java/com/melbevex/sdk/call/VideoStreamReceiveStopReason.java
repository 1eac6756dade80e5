package com.melbevex.sdk.call;

/**
 * Why receiving a remote video stream stopped: "m" in the signaling is MANUAL, anything else
 * AUTOMATIC.
 */
public enum VideoStreamReceiveStopReason {
    AUTOMATIC,
    MANUAL
}
