/*
 * Sets up a conference call. start creates the peer connection, builds an offer and sends it in a
 * CallConference message whose target is the conference name, passed to the base class as the
 * number, with an empty options map. As in an outgoing two-party call, the state moves from
 * CREATED to CONNECTING before the work is queued, so start succeeds only once.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallError;
import com.melbevex.sdk.call.CallException;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.proto.CallConference;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;

/**
 * A conference call: it joins the conference with callConference and takes its endpoints from
 * the conference's streams.
 */
public final class CallSession extends AbstractCall {
    /**
     * Set once when the object is built, after the base constructor runs, so it keeps whichever
     * dispatcher the base class held at that moment.
     */
    public final com.melbevex.sdk.internal.callbacks.CallEventDispatcher dispatcher = eventDispatcher;
    /**
     * The peer connection of the session, the same as the signaling bridge once started.
     */
    public CallSignalingBridge core;

    public CallSession(com.melbevex.sdk.internal.call.CallManager callManager, String callId, String conference) {
        // A conference session is never incoming, so the answer and reject paths stay closed to
        // it.
        super(callManager, callId, conference, false);
    }

    @Override
    public void start() throws CallException {
        if (callState != CallState.CREATED) {
            throw new CallException(CallError.INCORRECT_OPERATION, "start: call is already started");
        }
        Logger.logInfo(logPrefix() + "start conference");
        callState = CallState.CONNECTING;
        executor.execute(() -> {
            createSignalingBridge();
            // core is assigned on the executor thread and stays null until this queued task has
            // run.
            core = signalingBridge;
            signalingBridge.createOffer(new SdpCreateCallback() {
                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                    signalingBridge.setLocalDescription(sdp, null);
                    // Unlike CallController, no "video" option is sent; the options map is always
                    // empty.
                    signaling.sendMessage(new CallConference(number, callId, videoParameters.send,
                            ProtocolAdapters.filterCustomHeaders(headers), sdp, new HashMap<>()));
                }

                @Override
                public void onCreateFailure(String error) {
                    // The failure is reported on the call's executor with code 500, like the other
                    // offer failures.
                    executor.execute(() -> onFailed(500, "Offer is not created: " + error, null));
                }
            });
        });
    }

    /**
     * Listener of the session's peer connection after the setup finished.
     */
    public static final class CallSessionListener implements CallMarker {
        /**
         * Reference to the session whose peer connection this marker listens to.
         */
        public final CallSession session;

        public CallSessionListener(CallSession session) {
            this.session = session;
        }
    }
}
