// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): sends one local track.
package com.melbevex.webrtc;

public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
