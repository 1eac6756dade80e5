// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): one video frame and its pixel buffer.
package com.melbevex.webrtc;

public class VideoFrame {
    public interface Buffer {
        void release();
    }

    /** A buffer in YUV 4:2:0 planes. */
    public interface I420Buffer extends Buffer {
    }

    private VideoFrame() {
    }
}
