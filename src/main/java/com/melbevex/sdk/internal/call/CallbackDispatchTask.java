/*
 * Performs one of several callback jobs, chosen by taskType, on whichever thread runs it. These
 * jobs report SDP set success, drain a call's or the client manager's queued callback events,
 * close or fail the gateway connection, and close a gateway transport. Each job reads only the
 * single target object passed in.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.Endpoint;
import com.melbevex.sdk.client.ClientSessionListener;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.CallEventQueue;
import com.melbevex.sdk.internal.callbacks.CallbackEvent;
import com.melbevex.sdk.internal.callbacks.ConnectionClosedEvent;
import com.melbevex.sdk.internal.callbacks.ConnectionEstablishedEvent;
import com.melbevex.sdk.internal.callbacks.EndpointEvent;
import com.melbevex.sdk.internal.callbacks.EndpointRemovedEvent;
import com.melbevex.sdk.internal.callbacks.EndpointUpdatedEvent;
import com.melbevex.sdk.internal.callbacks.ManagerEventQueue;
import com.melbevex.sdk.internal.callbacks.ReconnectedEvent;
import com.melbevex.sdk.internal.callbacks.ReconnectingEvent;
import com.melbevex.sdk.internal.callbacks.StartReceivingVideoStreamEvent;
import com.melbevex.sdk.internal.callbacks.StopReceivingVideoStreamEvent;
import com.melbevex.sdk.internal.callbacks.StreamAddedEvent;
import com.melbevex.sdk.internal.callbacks.StreamReceiveStoppedEvent;
import com.melbevex.sdk.internal.callbacks.StreamRemovedEvent;
import com.melbevex.sdk.internal.callbacks.TextMessageEvent;
import com.melbevex.sdk.internal.signaling.ConnectionListener;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;

/**
 * taskType selects an unrelated job. The target must have the type that branch casts to, or a
 * ClassCastException is thrown. Every value not handled by a case, including 3, does nothing.
 */
public final class CallbackDispatchTask implements Runnable {
    public final int taskType;
    public final Object target;

    public CallbackDispatchTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int taskType = this.taskType;
        Object target = this.target;
        switch (taskType) {
            // Case 0 only forwards the success notification.
            case 0:
                ((SdpSetCallback) target).onSetSuccess();
                return;
            case 1:
                CallEventQueue callEventQueue = (CallEventQueue) target;
                // Case 1 polls events while the queue is non-empty and call.get() is non-null. It
                // stops as soon as call.get() yields null and leaves any remaining events queued.
                while (!callEventQueue.events.isEmpty() && callEventQueue.call.get() != null) {
                    CallbackEvent event = callEventQueue.events.poll();
                    // These checks are separate ifs, not else-ifs, so an event that is an instance
                    // of several of these types is handled once for each matching type.
                    if (event instanceof StreamAddedEvent) {
                        Logger.logInfo("Invoke onRemoteVideoStreamAdded");
                        Endpoint endpoint = ((StreamAddedEvent) event).endpoint;
                    }
                    if (event instanceof StreamRemovedEvent) {
                        Logger.logInfo("Invoke onRemoteVideoStreamRemoved");
                        Endpoint endpoint = ((StreamRemovedEvent) event).endpoint;
                    }
                    if (event instanceof EndpointEvent) {
                        Logger.logInfo("Invoke onEndpointInfoUpdated");
                        Endpoint endpoint = ((EndpointEvent) event).endpoint;
                    }
                    if (event instanceof EndpointRemovedEvent) {
                        Logger.logInfo("Invoke onEndpointRemoved");
                        Endpoint endpoint = ((EndpointRemovedEvent) event).endpoint;
                    }
                    if (event instanceof EndpointUpdatedEvent) {
                        Logger.logInfo("Invoke onVoiceActivityStarted");
                        Endpoint endpoint = ((EndpointUpdatedEvent) event).endpoint;
                    }
                    if (event instanceof StreamReceiveStoppedEvent) {
                        Logger.logInfo("Invoke onVoiceActivityStopped");
                        Endpoint endpoint = ((StreamReceiveStoppedEvent) event).endpoint;
                    }
                    if (event instanceof StartReceivingVideoStreamEvent) {
                        Logger.logInfo("Invoke onStartReceivingVideoStream");
                        Endpoint endpoint = ((StartReceivingVideoStreamEvent) event).endpoint;
                    }
                    if (event instanceof StopReceivingVideoStreamEvent) {
                        Logger.logInfo("Invoke onStopReceivingVideoStream");
                        Endpoint endpoint = ((StopReceivingVideoStreamEvent) event).endpoint;
                    }
                }
                return;
            case 2:
                ManagerEventQueue managerEventQueue = (ManagerEventQueue) target;
                // Case 2 rereads manager for each event, so a listener that is set or cleared
                // during the drain takes effect from the next event. While manager is null, events
                // are still polled and then dropped.
                while (!managerEventQueue.events.isEmpty()) {
                    CallbackEvent event = managerEventQueue.events.poll();
                    ClientSessionListener listener = managerEventQueue.manager;
                    if (listener != null) {
                        if (event instanceof ConnectionEstablishedEvent) {
                            Logger.logInfo("Invoke onConnectionEstablished");
                            listener.onConnectionEstablished();
                        }
                        // A TextMessageEvent is delivered as a connection failure, with its text
                        // as the argument.
                        if (event instanceof TextMessageEvent) {
                            Logger.logInfo("Invoke onConnectionFailed");
                            listener.onConnectionFailed(((TextMessageEvent) event).text);
                        }
                        if (event instanceof ConnectionClosedEvent) {
                            Logger.logInfo("Invoke onConnectionClosed");
                            listener.onConnectionClosed();
                        }
                        // Reconnecting and reconnected events are consumed and logged without a
                        // listener call.
                        if (event instanceof ReconnectingEvent) {
                            Logger.logInfo("Invoke onReconnecting");
                        }
                        if (event instanceof ReconnectedEvent) {
                            Logger.logInfo("Invoke onReconnected");
                        }
                    }
                }
                return;
            case 4:
                // Case 4 closes an existing gateway connection with closeConnection(false). With
                // no connection, it calls onFailure(null) on each registered ConnectionListener
                // instead.
                SignalingManager signalingManager = (SignalingManager) target;
                GWConnection connection = signalingManager.connection;
                if (connection != null) {
                    connection.closeConnection(false);
                    return;
                }
                for (ConnectionListener connectionListener : signalingManager.listeners) {
                    connectionListener.onFailure(null);
                }
                return;
            case 5:
                // Case 5 closes the transport with code 1000 if there is one, and clears
                // closeTimeout whether or not a transport existed.
                GWConnection gwConnection = (GWConnection) target;
                CloseReason transport = gwConnection.transport;
                if (transport != null) {
                    transport.close(1000);
                }
                gwConnection.closeTimeout = null;
                return;
            default:
                return;
        }
    }
}
