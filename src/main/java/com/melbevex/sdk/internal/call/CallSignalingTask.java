/*
 * Runs one of two unrelated signaling jobs, picked by the constructor used. taskType 0
 * post-processes a locally created SDP answer, optionally downgrading video directions and
 * changing the local DTLS role, then hands the result to an SdpCreateCallback. taskType 1 creates
 * a gateway connection on a SignalingManager and queues its opening.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.webrtc.SessionDescription;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.signaling.connection.OpenConnectionTask;

import java.util.List;

/**
 * The fields are generic slots whose meaning depends on the constructor. run casts them back
 * according to taskType, so a mismatched combination ends in a ClassCastException.
 */
public final class CallSignalingTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object argument;
    public final boolean firstOption;
    public final boolean secondOption;
    public final Object extra;

    /**
     * This is the answer job: firstOption is restrictVideo, secondOption is changeDtlsRole, and
     * extra holds the callback.
     */
    public CallSignalingTask(CallSignalingBridge.LocalSdpObserver observer, SessionDescription description, boolean restrictVideo, boolean changeDtlsRole, SdpCreateCallback callback) {
        this.taskType = 0;
        this.target = observer;
        this.argument = description;
        this.firstOption = restrictVideo;
        this.secondOption = changeDtlsRole;
        this.extra = callback;
    }

    /**
     * This is the gateway job: both flags and the list are passed unchanged to OpenConnectionTask.
     */
    public CallSignalingTask(SignalingManager signalingManager, CallManager callManager, boolean firstOption, List list, boolean secondOption) {
        this.taskType = 1;
        this.target = signalingManager;
        this.argument = callManager;
        this.firstOption = firstOption;
        this.extra = list;
        this.secondOption = secondOption;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        boolean secondOption = this.secondOption;
        boolean firstOption = this.firstOption;
        Object extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        switch (taskType) {
            case 0:
                CallSignalingBridge.LocalSdpObserver observer = (CallSignalingBridge.LocalSdpObserver) target;
                SessionDescription sessionDescription = (SessionDescription) argument;
                SdpCreateCallback sdpCreateCallback = (SdpCreateCallback) extra;
                SdpMunger munger = SdpMunger.getInstance();
                CallSignalingBridge callSignalingBridge = observer.bridge;
                // The rewrite happens only when it was requested and the bridge's video parameters
                // say video is not received.
                if (firstOption && !callSignalingBridge.videoParameters.receive) {
                    // Video is not received: turn every direction in a video section into inactive/sendonly
                    String[] lines = sessionDescription.description.split("\r\n");
                    for (int i = 0; i < lines.length; i++) {
                        // Once an m=video line is found, the inner loop runs to the next m= line
                        // and i moves with it. A later audio section keeps its direction.
                        if (lines[i].startsWith("m=video")) {
                            // The j == i test lets the first pass accept the m=video line itself,
                            // and the i = j step makes the outer loop resume after the section.
                            // For example, with lines m=video, a=sendrecv, m=audio, index 1
                            // becomes a=sendonly, the inner loop stops at index 2 with i at 1, and
                            // the outer increment then checks m=audio.
                            for (int j = i; j < lines.length && (j == i || !lines[j].startsWith("m=")); j++) {
                                if (lines[j].startsWith("a=recvonly")) {
                                    lines[j] = "a=inactive";
                                }
                                if (lines[j].startsWith("a=sendrecv")) {
                                    lines[j] = "a=sendonly";
                                }
                                i = j;
                            }
                        }
                    }
                    // Each line is rejoined with CRLF after it, so the result always ends in CRLF,
                    // even if the input did not.
                    StringBuilder sb = new StringBuilder();
                    for (String line : lines) {
                        sb.append(line);
                        sb.append("\r\n");
                    }
                    // The rewritten answer is a new SessionDescription with the original type.
                    sessionDescription = new SessionDescription(sessionDescription.type, sb.toString());
                }
                SessionDescription remoteDescription = callSignalingBridge.peerConnection.getRemoteDescription();
                int index = 0;
                // With changeDtlsRole set, every remote line is scanned for a=setup:passive. A
                // match breaks out and the answer is sent without munging. Reaching the end with
                // no match munges the local answer to change its DTLS role.
                if (secondOption) {
                    String[] remoteLines = remoteDescription.description.split("\r\n");
                    while (true) {
                        if (index >= remoteLines.length) {
                            Logger.logInfo(callSignalingBridge.logPrefix() + "createAnswer: change DTLS role for local answer");
                            SdpMunger.Options options = new SdpMunger.Options();
                            options.changeDtlsRole = true;
                            options.local = true;
                            // The munger from getInstance is configured through its fields, so
                            // description and options must both be set before munge is called.
                            munger.description = sessionDescription;
                            munger.options = options;
                            sessionDescription = munger.munge();
                            sdpCreateCallback.onCreateSuccess(sessionDescription);
                            return;
                        }
                        if (remoteLines[index].contains("a=setup:passive")) {
                            break;
                        }
                        index++;
                    }
                }
                // This line is reached when a=setup:passive is found and also when secondOption is
                // false. In both cases the answer goes to the callback without the DTLS step.
                Logger.logInfo(callSignalingBridge.logPrefix() + "createAnswer: do not change DTLS role as remote is passive");
                sdpCreateCallback.onCreateSuccess(sessionDescription);
                return;
            default:
                SignalingManager signalingManager = (SignalingManager) target;
                CallManager callManager = (CallManager) argument;
                List list = (List) extra;
                // An existing connection turns this job into a logged no-op, so a second open
                // request does not replace the current connection.
                if (signalingManager.connection != null) {
                    Logger.logError("Signaling: openGWConnection: gateway connection already exists");
                    return;
                }
                GWConnection connection = new GWConnection(signalingManager.executor);
                // The connection is stored before OpenConnectionTask is queued, so the check above
                // already rejects later requests while the open is still running.
                signalingManager.connection = connection;
                connection.listener = signalingManager;
                connection.callManager = callManager;
                connection.executor.execute(new OpenConnectionTask(connection, firstOption, secondOption, list));
                return;
        }
    }
}
