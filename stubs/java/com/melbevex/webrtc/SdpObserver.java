// Stand-in for the renamed WebRTC build com.melbevex.webrtc (not served on Maven Central): results of creating and setting session descriptions.
package com.melbevex.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
