// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): receives video frames.
package com.melbevex.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
