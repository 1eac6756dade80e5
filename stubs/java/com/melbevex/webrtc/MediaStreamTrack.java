// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): a local or remote track; disabled, it sends silence or black.
package com.melbevex.webrtc;

public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
