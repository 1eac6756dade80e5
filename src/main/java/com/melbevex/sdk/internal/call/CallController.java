/*
 * Drives the setup of a two-party call. For an outgoing call, start builds the peer connection,
 * creates an offer, sets it locally and sends it in a CreateCall message. For an incoming call,
 * answer sets the stored remote offer, builds an answer and sends AcceptCall, while reject sends
 * RejectCall and ends the call. Each public action first checks the direction and that the state
 * is still CREATED, then changes callState before queueing work on the call's executor, so after
 * any one of them succeeds the others throw. Failures of the SDP steps are reported through
 * onFailed with code 500.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.CallError;
import com.melbevex.sdk.call.CallException;
import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.CallHeadersEvent;
import com.melbevex.sdk.internal.proto.AcceptCall;
import com.melbevex.sdk.internal.proto.CreateCall;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.sdk.internal.proto.RejectCall;
import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.Map;

/**
 * A call between two parties: an outgoing call offers its media with createCall, an incoming one
 * answers the offer that came with it.
 */
public final class CallController extends AbstractCall {
    public final CallSettings settings;

    public CallController(com.melbevex.sdk.internal.call.CallManager callManager, String callId, String number, boolean incoming, CallSettings settings) {
        super(callManager, callId, number, incoming);
        // A null settings object is replaced by defaults so the headers and video fields below can
        // be read without null checks.
        this.settings = settings != null ? settings : new CallSettings();
        // For an incoming call, CallManager.onIncomingCall overwrites these headers with the ones
        // from the incoming message right after construction.
        this.headers = this.settings.extraHeaders;
        applyVideo(this.settings);
    }

    /**
     * The send and receive flags change only when settings carry a video part, so a null video
     * keeps the current values. The preferred codec is passed on in every case.
     */
    private void applyVideo(CallSettings callSettings) {
        if (callSettings.video != null) {
            videoParameters.send = callSettings.video.send;
            videoParameters.receive = callSettings.video.receive;
        }
        videoParameters.setPreferredCodec(callSettings.videoCodec);
    }

    /**
     * Video is requested if either direction is on; for example send=false and receive=true gives
     * "video"=true.
     */
    private Map<String, Object> options() {
        HashMap<String, Object> options = new HashMap<>();
        options.put("video", videoParameters.send || videoParameters.receive);
        return options;
    }

    @Override
    public void start() throws CallException {
        if (incoming || callState != CallState.CREATED) {
            throw new CallException(CallError.INCORRECT_OPERATION, "start: call is already started or incoming");
        }
        Logger.logInfo(logPrefix() + "start: " + settings);
        // The state changes synchronously, before the queued work runs, so a second start made
        // right away already fails the CREATED check.
        callState = CallState.CONNECTING;
        executor.execute(() -> {
            createSignalingBridge();
            signalingBridge.createOffer(new SdpCreateCallback() {
                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                    // The local description is set with no callback, so a failure here is only
                    // logged by the bridge and never reaches onFailed.
                    signalingBridge.setLocalDescription(sdp, null);
                    signaling.sendMessage(new CreateCall(number, callId, videoParameters.send,
                            ProtocolAdapters.filterCustomHeaders(headers), sdp, options()));
                }

                @Override
                public void onCreateFailure(String error) {
                    // The failure is moved onto the call's executor, so onFailed does not run on
                    // the bridge's thread that delivered it.
                    executor.execute(() -> onFailed(500, "Offer is not created: " + error, null));
                }
            });
        });
    }

    @Override
    public void answer(CallSettings answerSettings) throws CallException {
        if (!incoming || callState != CallState.CREATED) {
            throw new CallException(CallError.INCORRECT_OPERATION, "answer: call is not an incoming call waiting for answer");
        }
        Logger.logInfo(logPrefix() + "answer: " + answerSettings);
        callState = CallState.CONNECTING;
        // Null answer settings become defaults; their extraHeaders, not the headers of the
        // incoming call, go into AcceptCall.
        CallSettings used = answerSettings != null ? answerSettings : new CallSettings();
        executor.execute(() -> {
            // Video settings from the answer are applied before the bridge is created, so the
            // answer is built with them.
            applyVideo(used);
            createSignalingBridge();
            // The remote offer has to be set before createAnswer can build an answer that matches
            // it; the answer is only requested on success.
            signalingBridge.setRemoteDescription(remoteOffer, new SdpSetCallback() {
                @Override
                public void onSetSuccess() {
                    // Both flags are true, so the created answer passes through CallSignalingTask,
                    // which may rewrite it before onCreateSuccess receives it.
                    signalingBridge.createAnswer(new SdpCreateCallback() {
                        @Override
                        public void onCreateSuccess(SessionDescription sdp) {
                            signalingBridge.setLocalDescription(sdp, null);
                            signaling.sendMessage(new AcceptCall(callId, ProtocolAdapters.filterCustomHeaders(used.extraHeaders), sdp, options()));
                        }

                        @Override
                        public void onCreateFailure(String error) {
                            executor.execute(() -> onFailed(500, "Answer is not created: " + error, null));
                        }
                    }, true, true);
                }

                @Override
                public void onSetFailure(String error) {
                    executor.execute(() -> onFailed(500, "Offer is not set: " + error, null));
                }
            });
        });
    }

    @Override
    public void reject() throws CallException {
        if (!incoming || callState != CallState.CREATED) {
            throw new CallException(CallError.INCORRECT_OPERATION, "reject: call is not an incoming call waiting for answer");
        }
        Logger.logInfo(logPrefix() + "reject");
        // DISCONNECTING is set synchronously, so answer or a second reject made after this throws.
        callState = CallState.DISCONNECTING;
        executor.execute(() -> {
            // RejectCall goes out first, then end() runs, and the listener gets a CallHeadersEvent
            // with null headers only after both.
            signaling.sendMessage(new RejectCall(callId, false, null));
            end();
            callbacks.enqueue(new CallHeadersEvent(this, null, false));
        });
    }
}
