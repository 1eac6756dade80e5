/*
 * Holds counters for audio received in a call and prints them as one line of comma-separated
 * name:value pairs.
 */
package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

public final class AudioInboundStats {
    public long bytes;
    public long packets;
    public int packetsLost;

    public int jitter;
    public double loss;
    public double level;
    public String codec;

    @Override
    @NonNull
    public final String toString(){
        // Jitter is not printed, and a null codec appears as the text null.
        return "bytes:" + bytes + "," +
                "packets:" + packets + "," +
                "packetsLost:" + packetsLost + "," +
                "loss:" + loss + "," +
                "codec:" + codec + "," +
                "level:" + level;
    }
}
