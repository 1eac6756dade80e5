package com.melbevex.sdk.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoLayerStats {
    /**
     * You can get layer ID.
     */
    @Nullable
    public String layerId;
    /**
     * You can get the number of bytes sent to a video stream from a device.
     */
    public long bytes;
    /**
     * You can get the number of packets sent.
     */
    public long packets;
    /**
     * You can get frame height in pixels.
     */
    public int frameHeight;
    /**
     * You can get frame width in pixels.
     */
    public int frameWidth;
    /**
     * You can get frames per second (FPS) value.
     */
    public int framesPerSecond;

    @Override
    @NonNull
    public final String toString(){
        // The "Layer:" prefix appears only when layerId is non-null. The trailing space keeps
        // consecutive layers apart, e.g. "Layer:a,bytes:10,packets:2,frame
        // width/height@fps:640x360@15 ".
        return (layerId != null ? "Layer:" + layerId + "," : "") + "bytes:" + bytes + "," +
                "packets:" + packets + "," +
                "frame width/height@fps:" + frameWidth + "x" + frameHeight + "@" + framesPerSecond + " ";
    }
}
