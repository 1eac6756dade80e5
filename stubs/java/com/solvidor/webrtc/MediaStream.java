// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a group of tracks announced by the remote side.
package com.solvidor.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
