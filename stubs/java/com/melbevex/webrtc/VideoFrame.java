// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): one video frame and its pixel buffer.
package com.melbevex.webrtc;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void release();
    }

    /** A buffer in YUV 4:2:0 planes. */
    public interface I420Buffer extends Buffer {
    }

    private final Buffer buffer;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, long timestampNs) {
        this.buffer = buffer;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
