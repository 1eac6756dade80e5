// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): an SDP offer or answer.
package com.melbevex.webrtc;

public class SessionDescription {
    public enum Type { OFFER, PRANSWER, ANSWER, ROLLBACK }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
