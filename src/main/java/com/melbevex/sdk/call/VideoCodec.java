package com.melbevex.sdk.call;

/**
 * Video codec preferred for a call.
 */
public enum VideoCodec {
    AUTO,
    VP8,
    H264
}
