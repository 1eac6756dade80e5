package com.melbevex.sdk.call;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Use this class to change settings when creating or updating {@link Call}
 */
public final class CallSettings {
    /**
     * Custom data of the call.
     */
    @Nullable
    public String customData = null;
    /**
     * Additional headers of the call.
     */
    @Nullable
    public Map<String, String> extraHeaders = null;

    /**
     * The field defines whether video is sent and received in the call.
     * @see VideoDirections
     */
     public VideoDirections video = new VideoDirections();
    /**
     * Specifies the codec for the video in the call.
     * Default value: VideoCodec.AUTO
     * @see VideoCodec
     */
    public VideoCodec videoCodec = VideoCodec.AUTO;
    /**
     * Camera should be enabled at the beginning.
     * Default value: false
     */
    public boolean videoEnabled = false;

    /**
     * Only the video directions and codec are printed. A null video prints as send false and
     * receive false instead of throwing. customData, extraHeaders and videoEnabled never appear in
     * the text.
     */
    @Override
    public final String toString(){
        return "CallSettings: " +
                "video send: " +  (video != null && video.send) +
                ", video receive: " +  (video != null && video.receive) +
                ", video codec: " + videoCodec;
    }
}
