// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): key/value constraints for offers, answers and audio sources.
package com.solvidor.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();
}
