// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): a data channel opened by the remote side (the device opens none).
package com.solvidor.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
