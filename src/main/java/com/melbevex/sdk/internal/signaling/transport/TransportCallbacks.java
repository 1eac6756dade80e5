/*
 * Opens an OkHttp WebSocket with the shared client from SignalingManager and turns its callbacks
 * into the base class's open, message and close notifications. connect records the gateway entry
 * before the socket opens, so getHost has a value as soon as connect returns. Closing is reported
 * once through reportClosed, whichever of onClosed and onFailure comes first.
 */
package com.melbevex.sdk.internal.signaling.transport;

import com.melbevex.sdk.internal.Logger;
import com.melbevex.sdk.internal.signaling.SignalingManager;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Signaling transport over an OkHttp WebSocket. OkHttp's callbacks are passed on as transport
 * events; a failure is reported as a close with the error text.
 */
public final class TransportCallbacks extends CloseReason {
    private WebSocket webSocket;
    private String host;
    /**
     * Set by the first close or failure report, and every later report is dropped.
     */
    private boolean closed;

    public TransportCallbacks(String name) {
        super(name);
    }

    @Override
    public void connect(Request request) {
        HttpUrl url = request.url();
        // OkHttp turns ws and wss into http and https; the gateway entry keeps the socket scheme.
        String scheme = url.isHttps() ? "wss://" : "ws://";
        host = scheme + url.host() + ":" + url.port();
        webSocket = SignalingManager.getInstance().httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                notifyOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                notifyMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close frame. Code 1005 means the peer sent no status, and
                // that code may not be put in a close frame, so it is answered with 1000 (normal
                // closure).
                webSocket.close(code == 1005 ? 1000 : code, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                // A missing or empty reason is replaced by the code, so a close with 1000 and no
                // reason reports "1000".
                reportClosed(reason == null || reason.isEmpty() ? String.valueOf(code) : reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Logger.logError("Transport[" + name + "]: failure: " + t);
                // String.valueOf turns a null message into the text "null" instead of throwing.
                reportClosed(String.valueOf(t.getMessage()));
            }
        });
    }

    private synchronized void reportClosed(String reason) {
        if (closed) {
            return;
        }
        closed = true;
        notifyClose(reason);
    }

    @Override
    public boolean send(String text) {
        // False before connect, and also when OkHttp refuses the text, as it does once the socket
        // is closing or its outgoing queue is full.
        return webSocket != null && webSocket.send(text);
    }

    @Override
    public void close(int code) {
        // Before connect there is no socket, and close does nothing.
        if (webSocket != null) {
            webSocket.close(code, null);
        }
    }

    @Override
    public String getHost() {
        return host;
    }
}
