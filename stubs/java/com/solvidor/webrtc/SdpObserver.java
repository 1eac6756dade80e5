// Stand-in for the renamed WebRTC build com.solvidor.webrtc (not served on Maven Central): results of creating and setting session descriptions.
package com.solvidor.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
