/*
 * Runs one deferred callback chosen by an integer type code, casting the untyped fields first and
 * second to whatever that code expects. Codes 0 and 1 handle ICE and signaling state on call
 * objects, and 3 notifies messenger listeners. Code 4 fails a gateway connection when a local SDP
 * was not created, and 5 drops a failed connector transport. Any other code, including 2, handles
 * a reconnector transport that has opened.
 */
package com.melbevex.sdk.internal.call;

import com.melbevex.sdk.call.VideoStreamType;
import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.callbacks.IceConnectionFailedEvent;
import com.melbevex.sdk.internal.callbacks.LocalVideoStreamRemovedEvent;
import com.melbevex.sdk.internal.messaging.MessengerManager;
import com.melbevex.sdk.internal.signaling.SignalingEvents;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.signaling.connection.GWConnector;
import com.melbevex.sdk.internal.signaling.connection.GWReconnector;
import com.melbevex.sdk.internal.signaling.connection.SessionCreateObserver;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;
import com.melbevex.sdk.messaging.MessengerListener;
import com.melbevex.webrtc.PeerConnection;

import java.util.HashMap;

/**
 * Runnable that performs one of several deferred tasks, selected by its type.
 */
public final class CallTaskRunnable implements Runnable {

	// type for this wrapper class
	// this type will describe which callback this Runnable will invoke
	public final int type;
	/**
	 * The runtime types of first and second depend on type; a mismatch throws ClassCastException
	 * in run.
	 */
	public final Object first;
	public final Object second;

	public CallTaskRunnable(int type, Object first, Object second) {
		this.type = type;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		switch(type) {

			case 0: {
				IceStateListener wrapper = (IceStateListener) first;
				AbstractCall call = (AbstractCall) second;
				AbstractCall owner = wrapper.owner;
				PeerConnection.IceConnectionState iceState = owner.iceConnectionState;
				// Any state other than COMPLETED or CONNECTED at run time, e.g. NEW or CHECKING,
				// sets owner.iceFailed and dispatches the failure event for second.
				if (iceState != PeerConnection.IceConnectionState.COMPLETED
						&& iceState != PeerConnection.IceConnectionState.CONNECTED) {
					owner.iceFailed = true;
					owner.eventDispatcher.dispatch(new IceConnectionFailedEvent(call));
				}

				break;
			}
			case 1: {
				CallSignalingBridge target = (CallSignalingBridge)first;
				PeerConnection.SignalingState state = (PeerConnection.SignalingState) second;
				Logger.logDebug(target.logPrefix() + "onSignalingChange: " + state);
				target.signalingState = state;
				// On a local offer, senders are refreshed only while the audio or video sender is
				// still null.
				if (state == PeerConnection.SignalingState.HAVE_LOCAL_OFFER
						&& (target.audioSender == null || target.videoSender == null)) {
					target.updateSenders();
				}
				// A pending local video stream removal finishes only once signaling is STABLE and
				// the call is not a conference.
				if (target.signalingState == PeerConnection.SignalingState.STABLE && !target.callParams.conference) {
					LocalVideoStream removedStream = target.streamToRemove;
					if (removedStream != null && removedStream.pendingRemoval) {
						removedStream.dispose();
						target.localVideoStreams.remove(target.streamToRemove);
						CallMarker listener = target.listener;
						if (listener != null) {
							LocalVideoStream stream;
							// The event carries the call's current camera or screen-sharing stream
							// matching the removed stream's type, not the removed stream itself.
							if (target.streamToRemove.type == VideoStreamType.VIDEO) {
								stream = target.cameraStream;
							} else {
								stream = target.screenSharingStream;
							}
							AbstractCall call = (AbstractCall) listener;
							Logger.logDebug(call.logPrefix() + "onLocalVideoStreamRemoved: " + stream);
							call.eventDispatcher.dispatch(new LocalVideoStreamRemovedEvent(call, stream));
						}
						// Reached only when a pending stream was removed; a streamToRemove without
						// pendingRemoval stays set.
						target.streamToRemove = null;
					}
				}

				break;
			}
			case 3: {
				for (MessengerListener listener : ((MessengerManager)first).listeners) {
					if (listener != null) {
						Logger.logInfo("Invoke onRemoveConversation");
						listener.onRemoveConversation();
					}
				}

				break;
			}
			case 4: {
				SessionCreateObserver target = (SessionCreateObserver)first;
				String error = (String) second;
				GWConnection connection = target.sessionSetObserver.outer.connection;
				Logger.logError(connection.getLogPrefix() + "local sdp is not created, " + error);
				GWConnection.failConnection(connection, "Connectivity check failed");

				break;
			}

			case 5: {
				GWConnector connector = (GWConnector)first;
				CloseReason reason = (CloseReason) second;
				// The transport is closed with code 1000, detached from its listener, then dropped
				// from the map.
				reason.close(1000);
				reason.setListener(null);
				HashMap transports = connector.transports;
				transports.remove(reason);
				// Failure is reported only when no servers remain to try and no transports are
				// left.
				if (connector.pendingServers.isEmpty() && transports.isEmpty()) {
					SignalingEvents listener = connector.listener;
					if (listener != null) {
						listener.onTransportReconnectFailed("Internal error");
					}
				}

				break;
			}
			default: {
				GWReconnector reconnector = (GWReconnector)first;
				CloseReason reason = (CloseReason)second;
				Logger.logInfo("GWReconnector: onOpen: " + reason);
				// Opening resets reconnect state: timer stopped, listener cleared before the
				// transport is handed on, count back to 0. transport must be non-null here.
				if (reconnector.reconnectTimer != null) {
					reconnector.reconnectTimer.cancel();
				}
				reconnector.transport.listener = null;
				reconnector.transport = null;
				reconnector.attempts = 0;
				SignalingEvents listener = reconnector.listener;
				if (listener != null) {
					// The listener receives the transport that opened, taken from second.
					listener.onTransportReconnected(reason);
				}

				break;
			}

		}
	}
}
