// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): receives one remote track.
package com.solvidor.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public void dispose() {
        track.dispose();
    }
}
