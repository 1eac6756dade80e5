// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): a microphone source.
package com.melbevex.webrtc;

public class AudioSource {
    AudioSource() {
    }

    public void dispose() {
    }
}
