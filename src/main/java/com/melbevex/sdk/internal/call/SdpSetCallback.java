package com.melbevex.sdk.internal.call;

/**
 * This interface is to simplify the process of setting Session Descriptions
 */
public interface SdpSetCallback {

    /**
     * Called when Session Description has been set to the PeerConnection.
     */
    void onSetSuccess();

    /**
     * Called when some error occurs while setting Session Description to the PeerConnection
     *
     * @param error description of the problem
     */
    void onSetFailure(String error);
}
