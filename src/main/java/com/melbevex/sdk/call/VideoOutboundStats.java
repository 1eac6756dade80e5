/*
 * Holds counters for video sent in a call plus a list of per-layer stats, and prints both as one
 * string.
 */
package com.melbevex.sdk.call;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class VideoOutboundStats {
    public long bytes;
    public long packets;
    public int cameraWidth;
    public int cameraHeight;
    public double targetBitrate;
    public String codec;
    public ArrayList layers;

    @Override
    @NonNull
    public final String toString(){
        StringBuilder result = new StringBuilder();
        // The encoder bitrate slot always prints the constant 0.0 after the target bitrate.
        result.append("bytes:" + bytes + "," +
                    "packets:" + packets + "," +
                    "camera:" + cameraWidth + "x" + cameraHeight + "," +
                    "codec:" + codec + "," +
                    "target/encoder bitrate:" + targetBitrate + "/" + 0.0 + " ");
        // Layers must be set before printing, since a null list throws; each layer's text is
        // appended in list order, separated only by its own trailing space.
        for (VideoLayerStats layer : (ArrayList<VideoLayerStats>) layers) {
            result.append(layer);
        }
        return result.toString();
    }

}
