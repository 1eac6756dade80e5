// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): receives the device's log lines.
package com.melbevex.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
