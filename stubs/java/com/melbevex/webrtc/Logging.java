// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): log severities of the media engine.
package com.melbevex.webrtc;

public final class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    private Logging() {
    }
}
