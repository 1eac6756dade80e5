/*
 * Runs one signaling step chosen by type. The steps are picking the first gateway transport to
 * open, closing a conference socket, scheduling a conference reconnect attempt, or failing a
 * gateway connection after an SDP error. target and arg are cast to the types each case expects,
 * so a mismatched pair throws ClassCastException. Each case works directly on the public fields of
 * its target.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.SignalingManager;
import com.melbevex.sdk.internal.signaling.SignalingRunnable;
import com.melbevex.sdk.internal.signaling.confconnection.ConfConnection;
import com.melbevex.sdk.internal.signaling.confconnection.ConfReconnector;
import com.melbevex.sdk.internal.signaling.connection.GWConnection;
import com.melbevex.sdk.internal.signaling.connection.GWConnector;
import com.melbevex.sdk.internal.signaling.connection.SessionSetCallback;
import com.melbevex.sdk.internal.signaling.connection.SessionSetObserver;
import com.melbevex.sdk.internal.signaling.transport.CloseReason;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class SignalingActionRunnable implements Runnable {

	public final int type;
	public final Object target, arg;


	public SignalingActionRunnable(int type, Object target, Object arg) {
		this.type = type;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public void run() {
		switch (type) {
			// Listed first, but runs for every type other than 1 to 4, such as 0. Here arg is the
			// transport that has just opened.
			default: {
				GWConnector connector = (GWConnector) target;
				CloseReason transport = (CloseReason) arg;
				{
					Logger.logInfo("GWConnector: onOpen: " + Integer.toHexString(transport.hashCode()));
					// Only the first transport to open is kept. Once started is true, later opens
					// are just logged and those transports are left untouched.
					if (!connector.started) {
						connector.started = true;
						if (connector.startTimer != null) {
							connector.startTimer.cancel(true);
							connector.startTimer = null;
						}
						// cancel pending transports
						for (Map.Entry<CloseReason, ScheduledFuture<?>> entry : connector.transports.entrySet()) {
							// Every pending future is cancelled. Every other transport is closed
							// with code 1000 and its listener removed, so it no longer reports
							// back here.
							entry.getValue().cancel(true);
							if (entry.getKey() != transport) {
								Logger.logInfo("GWConnector: onOpen: closing transport: " + Integer.toHexString(entry.hashCode()));
								entry.getKey().close(1000);
								entry.getKey().setListener(null);
							}
						}
						// After this the connector holds no pending transports, and the winner is
						// passed to the listener if one is set.
						connector.transports.clear();
						if (connector.listener != null) {
							connector.listener.onTransportReconnected(transport);
						}
					} else {
						Logger.logInfo("GWConnector: onOpen: transport is already selected");
					}
				}
				break;
			}
			case 1: {
				String callId = (String) arg;
				SignalingManager signaling = (SignalingManager) target;
				{
					Logger.logInfo("Signaling: closeConferenceSocket for " + callId);

					if (callId == null) {
						Logger.logError("Signaling: closeConferenceSocket: callId is invalid");
						// This break leaves the whole switch, so a null callId closes nothing.
						break;
					}

					// Removing the connection first means a repeat call for the same callId finds
					// nothing and only logs an error.
					ConfConnection confConnection = signaling.confConnections.remove(callId);
					if (confConnection != null) {
						Logger.logInfo(confConnection.logPrefix() + "closeConnection");
						if (confConnection.reconnector != null) {
							Logger.logInfo("ConfReconnector: stop");
							// The listener is cleared before the retry is cancelled and the
							// transport closed, so a failure reported while stopping finds no
							// listener to notify.
							confConnection.reconnector.listener = null;
							if (confConnection.reconnector.retryFuture != null) {
								confConnection.reconnector.retryFuture.cancel(true);
								confConnection.reconnector.retryFuture = null;
							}
							if (confConnection.reconnector.transport != null) {
								confConnection.reconnector.transport.close(1000);
								confConnection.reconnector.transport = null;
							}
							confConnection.reconnector = null;
						}
						if (confConnection.transport != null) {
							confConnection.transport.close(1000);
						}
					} else {
						Logger.logError("Signaling: closeConferenceSocket: " + callId + ", failed to find conference connection");
					}
				}
				break;
			}
			case 2: {
				CloseReason transport = (CloseReason) arg;
				ConfReconnector reconnector = (ConfReconnector) target;
				{
					// Failures from a transport that is no longer the reconnector's current one
					// are ignored.
					if (reconnector.transport == transport) {
						reconnector.attempts++;
						// While attempts stays below 10, another attempt is scheduled 3000 ms
						// later. When the count reaches 10, the listener is told once and then
						// cleared, so no further failure is reported.
						if (reconnector.attempts < 10) {
							reconnector.retryFuture = reconnector.executor.schedule(new SignalingRunnable(reconnector, 1), 3000, TimeUnit.MILLISECONDS);
						} else {
							if (reconnector.listener != null) {
								reconnector.listener.onTransportReconnectFailed("Failed to reconnect");
								reconnector.listener = null;
							}
						}
					}
				}
				break;
			}
			case 4: {
				String error = (String) arg;
				SessionSetCallback callback = (SessionSetCallback) target;
				{

					// arg is the error text from setting the local SDP. The connection is failed
					// with a fixed message rather than that text.
					Logger.logError(callback.sessionCreateObserver.sessionSetObserver.outer.connection.getLogPrefix() + "local sdp set is failed, " + error);
					GWConnection.failConnection(callback.sessionCreateObserver.sessionSetObserver.outer.connection, "Connectivity check failed");
				}
				break;
			}
			case 3: {
				String error = (String) arg;
				SessionSetObserver observer = (SessionSetObserver) target;
				{
					// Same handling as type 4, but for a failed remote SDP, reaching the
					// connection through the observer's outer link.
					Logger.logError(observer.outer.connection.getLogPrefix() + "remote sdp set is failed, " + error);
					GWConnection.failConnection(observer.outer.connection, "Connectivity check failed");
				}
				break;
			}
		}
	}
}
