// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a group of remote tracks (the device announces none).
package com.solvidor.webrtc;

public class MediaStream {
    private MediaStream() {
    }
}
