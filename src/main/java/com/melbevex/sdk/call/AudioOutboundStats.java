/*
 * Holds counters for audio sent in a call and prints them as comma-separated name:value pairs.
 */
package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

public final class AudioOutboundStats {
    public long bytes;
    public long packets;
    public double level;
    public String codec;

    @Override
    @NonNull
    public final String toString(){
        // A null codec appears as null.
        return "bytes:" + bytes + "," +
                "packets:" + packets + "," +
                "codec:" + codec + "," +
                "level:" + level;
    }
}
