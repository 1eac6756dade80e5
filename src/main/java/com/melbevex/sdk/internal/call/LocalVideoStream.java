package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.VideoStreamType;
import com.melbevex.webrtc.VideoTrack;

/**
 * A local video stream: camera video or screen sharing.
 */
public final class LocalVideoStream {
    public final String id;
    public final VideoStreamType type;
    public VideoTrack track;
    /**
     * Set when the stream waits for stable signaling to be removed.
     */
    public boolean pendingRemoval;

    public LocalVideoStream(String id, VideoStreamType type) {
        this.id = id;
        this.type = type;
    }

    public void dispose() {
        if (track != null) {
            track.dispose();
            track = null;
        }
    }

    @Override
    public String toString() {
        return "LocalVideoStream [" + id + ", " + type + "]";
    }
}
