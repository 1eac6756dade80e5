package com.melbevex.sdk.call;

/**
 * Every stream reports its kind as a VideoStreamType.
 */
public interface MediaStreamInfo {
    /**
     * To get {@link VideoStreamType} of the stream
     */
    VideoStreamType getType();
    /**
     * To get the stream ID.
     */
    String getStreamId();
}
