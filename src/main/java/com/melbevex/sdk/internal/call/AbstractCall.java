/*
 * Holds one call's signaling and media state and drives it from server messages, ICE events and
 * queued actions. The constructor registers a per-call handler, the nested CallManager, which
 * keeps only messages carrying this call's id and passes them to handleMessage. Server messages
 * move callState through CONNECTING, CONNECTED and ENDED. onConnected starts candidate sending and
 * a 20 s check, and ICE changes schedule reconnecting and reconnected tasks. Media changes such as
 * an ICE restart are Actions queued in pendingActions and run one at a time by processNextAction.
 * end releases the peer connection, unregisters the handler and removes the call from the manager.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.Call;
import com.melbevex.sdk.call.CallError;
import com.melbevex.sdk.call.CallException;
import com.melbevex.sdk.call.CallListener;
import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.internal.CallbackDispatcher;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.CallEventDispatcher;
import com.melbevex.sdk.internal.callbacks.CallFailedEvent;
import com.melbevex.sdk.internal.callbacks.CallHeadersEvent;
import com.melbevex.sdk.internal.callbacks.CallMessageEvent;
import com.melbevex.sdk.internal.callbacks.CallOnlyEvent;
import com.melbevex.sdk.internal.callbacks.CallStartingEvent;
import com.melbevex.sdk.internal.callbacks.EndpointAddedEvent;
import com.melbevex.sdk.internal.callbacks.ListenerEventQueue;
import com.melbevex.sdk.internal.hardware.VoxAudioManager;
import com.melbevex.sdk.internal.proto.AcceptReInviteRequest;
import com.melbevex.sdk.internal.proto.AnswerMessage;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.sdk.internal.proto.CallMessage;
import com.melbevex.sdk.internal.proto.DisconnectCall;
import com.melbevex.sdk.internal.proto.EmptyRequestMessage;
import com.melbevex.sdk.internal.proto.EmptyResponseMessage;
import com.melbevex.sdk.internal.proto.HandleAcceptReinvite;
import com.melbevex.sdk.internal.proto.OfferMessage;
import com.melbevex.sdk.internal.proto.PlainRequestMessage;
import com.melbevex.sdk.internal.proto.ProtocolAdapters;
import com.melbevex.sdk.internal.proto.ReInviteRequest;
import com.melbevex.sdk.internal.proto.SendSipInfo;
import com.melbevex.sdk.internal.proto.StartEarlyMedia;
import com.melbevex.sdk.internal.proto.UrlRandMessage;
import com.melbevex.sdk.internal.signaling.MessageHandler;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.utils.ThreadDispatcher;
import com.melbevex.webrtc.IceCandidate;
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.SessionDescription;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A call and its media session. Everything that changes a call runs on its own executor, one task
 * at a time; events reach the listeners through the callbacks queue.
 */
public abstract class AbstractCall implements Call, CallMarker {
    /**
     * Messages are matched to the call by comparing this id with their first parameter.
     */
    public final String callId;
    /**
     * The other side: the number called, or the caller of an incoming call.
     */
    public final String number;
    /**
     * Also sets the ICE restart role: an outgoing call starts as the initiator.
     */
    public final boolean incoming;
    /**
     * Per-call executor. SDP callbacks, ICE events and hangup are posted to it, so those paths
     * change state in order.
     */
    public final ScheduledExecutorService executor = ThreadDispatcher.newCallExecutor();
    /**
     * Client-wide manager holding the calls map and the ICE servers. The qualified name is needed
     * because the nested CallManager below shadows the simple name.
     */
    public final com.melbevex.sdk.internal.call.CallManager callManager;
    public final SignalingManager signaling = SignalingManager.getInstance();
    public final ListenerEventQueue callbacks = new ListenerEventQueue();
    public final CallEventDispatcher eventDispatcher = new CallEventDispatcher(this);
    public final CallStatsHistory callMonitor;
    public final CallStreamManager streamManager;
    /**
     * The nested CallManager, added to the signaling handlers in the constructor and removed in
     * end.
     */
    public final CallManager messageHandler;
    public final VoxAudioManager mediaManager = VoxAudioManager.getInstance();
    /**
     * Starts as CREATED. hangup, disconnect, end and onConnected all check for ENDED first.
     */
    public CallState callState = CallState.CREATED;
    public CallSignalingBridge signalingBridge;
    public AudioConstraints audioParameters = new AudioConstraints();
    public PCVideoParameters videoParameters = new PCVideoParameters();
    public Map<String, String> headers;
    public Reconnector reconnector;
    public Object reconnectOptions;
    /**
     * Actions waiting their turn; processNextAction polls them in order.
     */
    public final LinkedList<Action> pendingActions = new LinkedList<>();
    /**
     * The running action, or null when none is running. HandleAcceptReinvite or a failed offer
     * clears it.
     */
    public Action currentAction;
    /**
     * Read by the timer in Reconnector.waitForIceRestart, which acts only while this is still
     * true.
     */
    public boolean waitingForIceRestart;
    public boolean iceRestartInitiator;
    public long connectedTime;
    /**
     * The 20 s ICE check scheduled by onConnected.
     */
    public Future<?> pendingFuture;
    public Future<?> iceCollectionFuture;
    public ScheduledFuture<?> statsFuture;
    public PeerConnection.IceConnectionState iceConnectionState = PeerConnection.IceConnectionState.NEW;
    public boolean iceFailed;
    /**
     * Copy-on-write because onIceCandidate adds to it without going through the executor.
     */
    public final CopyOnWriteArrayList<IceCandidate> pendingIceCandidates = new CopyOnWriteArrayList<>();
    /**
     * Set by onConnected and resumeAfterReconnect; until then candidates stay buffered.
     */
    public boolean canSendIceCandidates;
    /**
     * The remote offer of an incoming call, answered by answer().
     */
    public SessionDescription remoteOffer;

    protected AbstractCall(com.melbevex.sdk.internal.call.CallManager callManager, String callId, String number, boolean incoming) {
        this.callManager = callManager;
        this.callId = callId;
        this.number = number;
        this.incoming = incoming;
        this.callMonitor = new CallStatsHistory(this);
        this.streamManager = new CallStreamManager(this);
        this.messageHandler = new CallManager(this);
        // An outgoing call starts as the initiator, and an incoming one waits for the remote
        // offer.
        this.iceRestartInitiator = !incoming;
        signaling.messageHandlers.add(messageHandler);
    }

    public final String logPrefix() {
        return "Call [" + callId + ", " + callState + "] ";
    }

    public final void addCallListener(CallListener listener) {
        Logger.logInfo(logPrefix() + "addCallListener: " + listener);
        // The listener is added on the call executor, in order with the call's other tasks.
        executor.execute(new CallListenerTask(this, listener, 0));
    }

    /**
     * Creates the peer connection with the ICE servers from the login and the call's media.
     */
    protected final void createSignalingBridge() {
        // The ICE servers come from the login reply via the client-wide manager.
        PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(callManager.iceServers);
        signalingBridge = new CallSignalingBridge(callManager, configuration, this, callId);
        // Media parameters are set before start, so the bridge begins with them.
        signalingBridge.updateMediaParameters(audioParameters, videoParameters);
        signalingBridge.start();
        mediaManager.setActive(true);
    }

    @Override
    public void answer(CallSettings settings) throws CallException {
        // The base throws INCORRECT_OPERATION unless a subclass overrides this.
        throw new CallException(CallError.INCORRECT_OPERATION, "answer: not an incoming call");
    }

    @Override
    public void reject() throws CallException {
        throw new CallException(CallError.INCORRECT_OPERATION, "reject: not an incoming call");
    }

    @Override
    public void start() throws CallException {
        throw new CallException(CallError.INCORRECT_OPERATION, "start: not an outgoing call");
    }

    @Override
    public void hangup() throws CallException {
        // Checked on the caller's thread so a hangup after the end throws. The disconnect itself
        // runs on the executor, which checks again.
        if (callState == CallState.ENDED) {
            throw new CallException(CallError.ALREADY_IN_THIS_STATE, "hangup: call is already ended");
        }
        Logger.logDebug(logPrefix() + "hangup headers = null");
        executor.execute(() -> disconnect(null));
    }

    /**
     * Ends the call from this side: the server hears of it, then the listeners.
     */
    public final void disconnect(Map<String, String> headers) {
        // Checked again because a task that ran between hangup and this one may have ended the
        // call.
        if (callState == CallState.ENDED) {
            Logger.logError(logPrefix() + "hangup: call is already ended");
            return;
        }
        callState = CallState.DISCONNECTING;
        // Only the signaling message gets filtered headers; the listener event below gets the map
        // as given.
        signaling.sendMessage(new DisconnectCall(callId, ProtocolAdapters.filterCustomHeaders(headers)));
        // end runs before the event is queued, so the listener sees an ENDED call.
        end();
        // false marks that this side ended the call, not that it was answered elsewhere.
        callbacks.enqueue(new CallHeadersEvent(this, headers, false));
    }

    /**
     * Releases the media and forgets the call. Idempotent.
     */
    protected final void end() {
        if (callState == CallState.ENDED) {
            return;
        }
        callState = CallState.ENDED;
        // Unregistering the handler and leaving the calls map first stops further messages
        // reaching this call.
        signaling.messageHandlers.remove(messageHandler);
        callManager.calls.remove(callId);
        if (statsFuture != null) {
            statsFuture.cancel(false);
            statsFuture = null;
        }
        if (signalingBridge != null) {
            // The bridge is stopped, released and nulled, so later tasks that check
            // signalingBridge skip their work.
            signalingBridge.stop();
            signalingBridge.release();
            signalingBridge = null;
        }
        // The monitor's history is reset on the monitor's own executor.
        callMonitor.executor.execute(callMonitor::reset);
        // Audio goes inactive only with the last call; ending one of two calls leaves it active.
        if (callManager.calls.isEmpty()) {
            mediaManager.setActive(false);
        }
    }

    /**
     * Handles one call message from the server, on the call's executor.
     */
    public void handleMessage(BaseMessage message) {
        // Messages carry the server's params list in order, with the call id first.
        if (message instanceof PlainRequestMessage) {
            Logger.logInfo(logPrefix() + "handleRingOut");
            // Ringing: the state moves to CONNECTING, and parameter 1, when it is a map, becomes
            // the event's headers.
            callState = CallState.CONNECTING;
            callbacks.enqueue(new CallStartingEvent(this, null, null, mapParam(message, 1)));
        } else if (message instanceof StartEarlyMedia) {
            Logger.logInfo(logPrefix() + "startEarlyMedia");
            callbacks.enqueue(new CallOnlyEvent(this));
        } else if (message instanceof AnswerMessage) {
            AnswerMessage answer = (AnswerMessage) message;
            SessionDescription description = answer.getAnswerDescription();
            // With an SDP answer, onConnected waits until the description is set; a failure to set
            // it ends the call with code 500.
            if (description != null && signalingBridge != null) {
                signalingBridge.setRemoteDescription(description, new SdpSetCallback() {
                    @Override
                    public void onSetSuccess() {
                        executor.execute(() -> onConnected(answer.getMapParam()));
                    }

                    @Override
                    public void onSetFailure(String error) {
                        executor.execute(() -> onFailed(500, "Remote description is not set: " + error, null));
                    }
                });
            } else {
                // No SDP or no bridge: the call is connected at once.
                onConnected(answer.getMapParam());
            }
        } else if (message instanceof EmptyRequestMessage) {
            // handleConnectionDisconnected: callId, headers, answeredElsewhere
            Logger.logInfo(logPrefix() + "handleConnectionDisconnected");
            // Only Boolean.TRUE at parameter 2 counts; a missing or different value means not
            // answered elsewhere.
            boolean answeredElsewhere = message.params.size() > 2 && Boolean.TRUE.equals(message.params.get(2));
            end();
            callbacks.enqueue(new CallHeadersEvent(this, mapParam(message, 1), answeredElsewhere));
        } else if (message instanceof EmptyResponseMessage) {
            // handleConnectionFailed: callId, code, reason, headers
            int code = message.params.size() > 1 && message.params.get(1) instanceof Number ? ((Number) message.params.get(1)).intValue() : 0;
            String reason = message.params.size() > 2 ? String.valueOf(message.params.get(2)) : null;
            // A missing code gives 0 and a missing reason null; params [id, 500, "err"] give code
            // 500, reason "err" and no headers.
            onFailed(code, reason, mapParam(message, 3));
        } else if (message instanceof UrlRandMessage) {
            // SIP INFO from the remote side is only logged.
            Logger.logInfo(logPrefix() + "handleSIPInfo: " + ((UrlRandMessage) message).getInfoType());
        } else if (message instanceof OfferMessage) {
            // handleReInvite: the remote side restarts ICE; this side answers it.
            SessionDescription offer = ((OfferMessage) message).getOfferDescription();
            // The offer is set remotely, then an answer is created and set locally before
            // AcceptReInviteRequest goes out. Each step returns to the executor.
            if (offer != null && signalingBridge != null) {
                signalingBridge.setRemoteDescription(offer, new SdpSetCallback() {
                    @Override
                    public void onSetSuccess() {
                        executor.execute(() -> {
                            // The call may have ended while the offer was being set.
                            if (signalingBridge == null) {
                                return;
                            }
                            signalingBridge.createAnswer(new SdpCreateCallback() {
                                @Override
                                public void onCreateSuccess(SessionDescription sdp) {
                                    executor.execute(() -> {
                                        if (signalingBridge == null) {
                                            return;
                                        }
                                        signalingBridge.setLocalDescription(sdp, null);
                                        signaling.sendMessage(new AcceptReInviteRequest(callId, null, sdp, new HashMap<>()));
                                    });
                                }

                                @Override
                                public void onCreateFailure(String error) {
                                    Logger.logError(logPrefix() + "handleReInvite: answer is not created: " + error);
                                }
                            }, false, false);
                        });
                    }

                    @Override
                    public void onSetFailure(String error) {
                        Logger.logError(logPrefix() + "handleReInvite: offer is not set: " + error);
                    }
                });
            }
        } else if (message instanceof HandleAcceptReinvite) {
            // The answer SDP is parameter 2; a shorter message skips it but still finishes the
            // restart.
            if (message.params.size() > 2 && signalingBridge != null) {
                signalingBridge.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, (String) message.params.get(2)), null);
            }
            // Frees the slot the IceRestartAction held, so the next action can run.
            currentAction = null;
            executor.execute(new ReconnectedTask(this, 1));
        }
    }

    /**
     * Gives the parameter at index when it is a Map, else null; entry types are not checked.
     */
    private static Map<String, String> mapParam(BaseMessage message, int index) {
        if (message.params.size() > index && message.params.get(index) instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) message.params.get(index);
            return map;
        }
        return null;
    }

    /**
     * The call is answered: the remote endpoint is added and the listeners are told.
     */
    protected final void onConnected(Map<String, String> headers) {
        // A second answer or a late SDP callback on a connected or ended call is ignored.
        if (callState == CallState.ENDED || callState == CallState.CONNECTED) {
            return;
        }
        Logger.logInfo(logPrefix() + "handleConnectionConnected");
        callState = CallState.CONNECTED;
        connectedTime = System.currentTimeMillis();
        canSendIceCandidates = true;
        // Flushes the candidates buffered so far.
        executor.execute(new IceCandidateTask(this, 1));
        callbacks.enqueue(new CallMessageEvent(this, headers));
        CallStream stream = streamManager.addStream(number);
        // The notified flag keeps EndpointAddedEvent to once per stream.
        if (!stream.notified) {
            stream.notified = true;
            callbacks.enqueue(new EndpointAddedEvent(this, stream));
        }
        callbacks.enqueue(new CallOnlyEvent(this));
        // ICE gets 20 s to connect before the call is reported as failing on it.
        pendingFuture = executor.schedule(new CallTaskRunnable(0, new IceStateListener(this), this), 20000L, TimeUnit.MILLISECONDS);
    }

    protected final void onFailed(int code, String reason, Map<String, String> headers) {
        Logger.logError(logPrefix() + "handleConnectionFailed: " + code + ", " + reason);
        // end runs first, so the failure event reports an ENDED call.
        end();
        callbacks.enqueue(new CallFailedEvent(this, code, reason, headers));
    }

    /**
     * ICE state of the peer connection, from the signaling bridge.
     */
    public final void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        // The work is posted to the call executor so it is ordered with the call's other tasks.
        executor.execute(() -> {
            iceConnectionState = state;
            callMonitor.onIceConnectionChange(state);
            // Only a CONNECTED call starts reconnecting; an ICE disconnect during setup is not
            // handled here.
            if (state == PeerConnection.IceConnectionState.DISCONNECTED && callState == CallState.CONNECTED) {
                executor.execute(new ReconnectingTask(this, 0));
            } else if ((state == PeerConnection.IceConnectionState.CONNECTED || state == PeerConnection.IceConnectionState.COMPLETED)
                    && callState == CallState.RECONNECTING) {
                // CONNECTED or COMPLETED while RECONNECTING finishes the reconnect.
                executor.execute(new ReconnectedTask(this, 0));
            }
        });
    }

    /**
     * A local ICE candidate: buffered until the call may send candidates.
     */
    public final void onIceCandidate(IceCandidate candidate) {
        // Added directly, off the executor; the queued task then decides whether sending is
        // allowed yet.
        pendingIceCandidates.add(candidate);
        executor.execute(new IceCandidateTask(this, 1));
    }

    /**
     * Runs the next queued action unless one is running; force starts it anyway.
     */
    public final void processNextAction(boolean force) {
        // Without force, a running action blocks the next one; with force, the current one is
        // replaced.
        if (currentAction != null && !force) {
            return;
        }
        // poll gives null on an empty queue, which leaves no action running.
        currentAction = pendingActions.poll();
        if (currentAction != null) {
            Logger.logInfo(logPrefix() + "processNextAction: " + currentAction);
            currentAction.run();
        }
    }

    /**
     * After a reconnect the buffered candidates go out again and media is restored.
     */
    public final void resumeAfterReconnect() {
        Logger.logInfo(logPrefix() + "resumeAfterReconnect");
        // Sending is allowed again before the flush is queued, and the flush is queued ahead of
        // the reconnected task.
        canSendIceCandidates = true;
        executor.execute(new IceCandidateTask(this, 1));
        executor.execute(new ReconnectedTask(this, 2));
    }

    /**
     * Sends DTMF tones as SIP INFO.
     */
    public static void notifyStatus(AbstractCall call, String tones) {
        // Only a CONNECTED call sends tones; in any other state this only logs.
        if (call.callState != CallState.CONNECTED) {
            Logger.logError(call.logPrefix() + "sendDTMF: call is not connected");
            return;
        }
        // Tones "5" give the body "Signal=5" with content type application/dtmf-relay.
        call.signaling.sendMessage(new SendSipInfo(call.callId, "application", "dtmf-relay", "Signal=" + tones, new HashMap<>()));
    }

    @Override
    public String toString() {
        return "Call [" + callId + "]";
    }

    /**
     * A step that changes the media session; one runs at a time.
     */
    public abstract class Action implements Runnable {
    }

    /**
     * Restarts ICE: the initiator sends a ReInvite with a new offer, the other side waits for one.
     */
    public final class IceRestartAction extends Action {
        /**
         * Only the initiator creates an offer; the other side waits for the remote one, which
         * handleMessage handles as OfferMessage.
         */
        public final boolean initiator;
        public final boolean afterReconnect;

        public IceRestartAction(boolean initiator, boolean afterReconnect) {
            this.initiator = initiator;
            this.afterReconnect = afterReconnect;
        }

        @Override
        public void run() {
            if (!initiator || signalingBridge == null) {
                return;
            }
            // On success the offer is set locally and sent as ReInviteRequest;
            // HandleAcceptReinvite later frees the action slot.
            signalingBridge.createOffer(new SdpCreateCallback() {
                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                    executor.execute(() -> {
                        if (signalingBridge == null) {
                            return;
                        }
                        signalingBridge.setLocalDescription(sdp, null);
                        signaling.sendMessage(new ReInviteRequest(callId, null, sdp, new HashMap<>()));
                    });
                }

                @Override
                public void onCreateFailure(String error) {
                    Logger.logError(logPrefix() + "ice restart: offer is not created: " + error);
                    // On failure the slot is freed and the next queued action starts.
                    executor.execute(() -> {
                        currentAction = null;
                        processNextAction(false);
                    });
                }
            });
        }

        @Override
        public String toString() {
            return "IceRestartAction: initiator: " + initiator;
        }
    }

    /**
     * Remembers the state a call had before it started reconnecting.
     */
    public final class Reconnector {
        /**
         * State to return to once the reconnect is done.
         */
        public final CallState previousState;
        public final boolean iceRestartNeeded;
        public final Object options;

        public Reconnector(CallState previousState, boolean iceRestartNeeded, Object options) {
            this.previousState = previousState;
            this.iceRestartNeeded = iceRestartNeeded;
            this.options = options;
        }

        /**
         * Gives the remote side 10 s to restart ICE before the call goes on without it.
         */
        public void waitForIceRestart() {
            // If the wait has already ended when the timer fires, nothing happens.
            executor.schedule(() -> {
                if (!waitingForIceRestart) {
                    return;
                }
                Logger.logWarning(logPrefix() + "ICE restart is not received, stop waiting for it");
                waitingForIceRestart = false;
                // Stops waiting and moves on to the next queued action.
                processNextAction(false);
            }, 10000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Takes this call's messages from the signaling and posts them to the call's executor.
     */
    public static final class CallManager implements MessageHandler {
        public final AbstractCall abstractCall;
        /**
         * Cached for matching each incoming message.
         */
        public final String callId;

        public CallManager(AbstractCall abstractCall) {
            this.abstractCall = abstractCall;
            this.callId = abstractCall.callId;
        }

        @Override
        public void onIncomingMessage(BaseMessage message) {
            // Only a CallMessage whose first parameter equals this call's id passes; the rest are
            // left to other handlers.
            if (message instanceof CallMessage && !message.params.isEmpty() && callId.equals(message.params.get(0))) {
                new CallbackDispatcher(2, this, message).run();
            }
        }

        /**
         * Runnable that hands one message to the call's handleMessage.
         */
        public static final class CallManagerTask implements Runnable {
            public final CallManager manager;
            public final BaseMessage message;

            public CallManagerTask(CallManager manager, BaseMessage message) {
                this.manager = manager;
                this.message = message;
            }

            @Override
            public void run() {
                manager.abstractCall.handleMessage(message);
            }
        }
    }
}
