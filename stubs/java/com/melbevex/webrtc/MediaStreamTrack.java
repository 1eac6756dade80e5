// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): a local or remote track; disabled, it sends silence or black.
package com.melbevex.webrtc;

public class MediaStreamTrack {
    private boolean enabled = true;

    MediaStreamTrack() {
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
        enabled = false;
    }
}
