// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a microphone source.
package com.solvidor.webrtc;

public class AudioSource {
    AudioSource() {
    }

    /** Releases the source; the stand-in device holds nothing for it. */
    public void dispose() {
    }
}
