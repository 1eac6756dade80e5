package com.melbevex.sdk.call;

/**
 * Call quality issues that the statistics analysis reports.
 */
public enum QualityIssue {
    CODEC_MISMATCH,
    LOCAL_VIDEO_DEGRADATION,
    ICE_DISCONNECTED,
    HIGH_MEDIA_LATENCY,
    NO_AUDIO_SIGNAL,
    PACKET_LOSS,
    NO_AUDIO_RECEIVE,
    NO_VIDEO_RECEIVE
}
