package com.melbevex.sdk.call;

/**
 * Kind of a video stream: camera video or screen sharing.
 */
public enum VideoStreamType {
    VIDEO,
    SCREEN_SHARING
}
