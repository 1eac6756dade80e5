package com.melbevex.sdk.internal.call;

import android.content.Context;

import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.CallMediaEvent;
import com.melbevex.sdk.internal.callbacks.ClientEventQueue;
import com.melbevex.sdk.internal.proto.BaseMessage;
import com.melbevex.webrtc.ContextUtils;
import com.melbevex.webrtc.PeerConnection;
import com.melbevex.webrtc.PeerConnectionFactory;
import com.melbevex.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the client's calls by id, the ICE servers from the login and the peer connection factory
 * they share, and announces incoming calls.
 */
public final class CallManager {
    public final Context context;
    public final ConcurrentHashMap<String, AbstractCall> calls = new ConcurrentHashMap<>();
    public final ClientEventQueue incomingCallCallbacks = new ClientEventQueue();
    public volatile List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private PeerConnectionFactory factory;

    public CallManager(Context context) {
        this.context = context;
        ContextUtils.initialize(context);
    }

    public synchronized PeerConnectionFactory getFactory() {
        if (factory == null) {
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        }
        return factory;
    }

    /**
     * Reads the "iceServers" list of a login: maps with "urls", a string or a list. A null list
     * leaves no servers.
     */
    public void setIceServers(List<Object> servers) {
        ArrayList<PeerConnection.IceServer> result = new ArrayList<>();
        if (servers != null) {
            for (Object server : servers) {
                if (!(server instanceof Map)) {
                    continue;
                }
                Object urls = ((Map<?, ?>) server).get("urls");
                List<String> urlList = new ArrayList<>();
                if (urls instanceof String) {
                    urlList.add((String) urls);
                } else if (urls instanceof List) {
                    for (Object url : (List<?>) urls) {
                        urlList.add(String.valueOf(url));
                    }
                }
                result.add(new PeerConnection.IceServer(urlList));
            }
        }
        Logger.logInfo("CallManager: ice servers: " + result.size());
        iceServers = Collections.unmodifiableList(result);
    }

    /**
     * Runs the task on the call's executor; a task for an unknown call is dropped.
     */
    public void post(String callId, Runnable task) {
        AbstractCall call = calls.get(callId);
        if (call == null) {
            Logger.logError("CallManager: post: no call " + callId);
            return;
        }
        call.executor.execute(task);
    }

    public AbstractCall createOutgoingCall(String number, CallSettings settings) {
        CallController call = new CallController(this, UUID.randomUUID().toString(), number, false, settings);
        calls.put(call.callId, call);
        return call;
    }

    /**
     * handleIncomingConnection: callId, caller, display name, headers, video, offer SDP. The
     * listener gets the call with its headers and whether video comes with it.
     */
    @SuppressWarnings("unchecked")
    public void onIncomingCall(BaseMessage message) {
        List<Object> params = message.params;
        String callId = (String) params.get(0);
        String caller = params.size() > 1 ? (String) params.get(1) : null;
        Map<String, String> headers = params.size() > 3 && params.get(3) instanceof Map ? (Map<String, String>) params.get(3) : null;
        boolean video = params.size() > 4 && Boolean.TRUE.equals(params.get(4));
        String offer = params.size() > 5 ? (String) params.get(5) : null;
        CallController call = new CallController(this, callId, caller, true, null);
        call.headers = headers;
        call.remoteOffer = new SessionDescription(SessionDescription.Type.OFFER, offer);
        calls.put(callId, call);
        Logger.logInfo(call.logPrefix() + "incoming call from " + caller);
        incomingCallCallbacks.events.add(new CallMediaEvent(call, video, headers));
        incomingCallCallbacks.executor.execute(incomingCallCallbacks::dispatchEvents);
    }
}
