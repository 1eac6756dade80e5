// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a microphone source made with constraints.
package com.solvidor.webrtc;

public class AudioSource {
    private final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public MediaConstraints getConstraints() {
        return constraints;
    }
}
