/*
 * Holds counters and frame details for video received in a call, and prints them as
 * comma-separated name:value pairs.
 */
package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

public final class VideoInboundStats {
    public long bytes;
    public long packets;
    public int packetsLost;

    public int frameWidth;
    public int frameHeight;
    public int framesPerSecond;
    public int jitter;
    public double loss;
    public String codec;

    @Override
    @NonNull
    public final String toString(){
        // Resolution prints as width x height @ fps, so 640, 480 and 30 give 640x480@30; jitter is
        // not printed.
        return "bytes:" + bytes + "," +
                "packets:" + packets + "," +
                "packetsLost:" + packetsLost + "," +
                "loss:" + loss + "," +
                "resolution:" + frameWidth + "x" + frameHeight + "@" + framesPerSecond + "," +
                "codec:" + codec;
    }

}
