package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.SessionDescription;

/**
 * This interface is to simplify the process of creating Session Description
 */
public interface SdpCreateCallback {

    /**
     * Called when Session Description has been created.
     *
     * @param sdp created Session Description
     */
    void onCreateSuccess(SessionDescription sdp);

    /**
     * Called when there was an error creating Session Description.
     *
     * @param error description of the problem
     */
    void onCreateFailure(String error);
}
