package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.VideoSink;
import com.melbevex.webrtc.VideoTrack;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The renderers of one video track; they are attached to the track whenever it exists.
 */
public final class VideoRendererHolder {
    public final String id;
    public final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();
    public VideoTrack track;

    public VideoRendererHolder(String id) {
        this.id = id;
    }

    public final String getLogPrefix() {
        return "VideoRendererHolder [" + id + "] ";
    }

    public final void addSink(VideoSink sink) {
        if (sinks.addIfAbsent(sink) && track != null) {
            track.addSink(sink);
        }
    }
}
