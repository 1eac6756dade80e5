/*
 * Adapts a socket.io client to the core socket client interface and reports connection status and
 * incoming events to the delegate. connect stores the token and session id, turns a SocketConfig
 * into socket.io options and creates the socket, which connects on socket.io's event thread.
 * Events, disconnect reasons and reconnect progress arrive on socket.io threads and are handed to
 * the executor before the delegate is called. emit and the verify timer also deliver their
 * callbacks on that executor.
 */
package com.solvidor.android_core

import com.solvidor.clientcore.core.actions.SocketConnectionFailedReason
import com.solvidor.clientcore.core.actions.SocketConnectionStatus
import com.solvidor.clientcore.core.actions.UnknownSocketEvent
import com.solvidor.clientcore.core.generateTimeStamp
import com.solvidor.clientcore.core.middlewares.ws.SocketClientDelegate
import com.solvidor.clientcore.core.middlewares.ws.SocketConfig
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.thread.EventThread
import java.net.URISyntaxException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import org.json.JSONObject

@InternalSolvidorAPI
class SocketClient(
    private val executor: ExecutorService,
    override var delegate: SocketClientDelegate? = null,
): com.solvidor.clientcore.core.middlewares.ws.SocketClient {

    /**
     * Non-null from a successful createSocket until disconnect; while it is null, the setters do
     * nothing and connect is allowed to proceed.
     */
    private var socket: Socket? = null

    /**
     * Set in connect together with options, so updateQuery can rely on both, since the setters
     * return early until a socket exists.
     */
    private lateinit var token: String

    private var sessionId: String? = null

    private lateinit var options: IO.Options

    private fun createSocket(host: String, options: IO.Options) {
        try {
            // A malformed host throws URISyntaxException, which is reported as Disconnected with
            // no reason, and socket stays null so a later connect can try again.
            val newSocket = IO.socket(host, options)
            setupSubscriptions(newSocket)
            // opens the connection on the socket.io event thread
            EventThread.exec { newSocket.connect() }
            socket = newSocket
        } catch (e: URISyntaxException) {
            executor.submit { notifyReconnectFailed() }
        }
    }

    private fun setupSubscriptions(socket: Socket) {
        socket.apply {
            onAnyIncoming {
                onEventReceived(it)
            }
            io().apply {
                on("reconnect_failed") { executor.submit { notifyReconnectFailed() } }
                // The first argument is the attempt number, read here before submitting so the
                // executor task keeps only that value.
                on("reconnect_attempt") {
                    val it = it[0]
                    executor.submit { notifyReconnecting(it) }
                }
            }
            on("connect") { executor.submit { notifyConnected() } }
            on("disconnect") { onDisconnect(it) }
        }
    }

    private fun onEventReceived(it: Array<Any?>) {
        // Events go through only with a String name and then a JSONObject body: ["message",
        // {"a":1}] passes, while ["message", "text"] is dropped.
        val type = it.getOrNull(0) as? String ?: return
        val body = it.getOrNull(1) as? JSONObject ?: return
        // the last argument, if present, is the server's acknowledgement callback
        val acknowledge = it.lastOrNull() as? Ack
        // The acknowledgement is sent at once with no arguments, before the delegate sees the
        // event.
        acknowledge?.call()
        // The event name overwrites any existing type key, and the whole body is passed on as a
        // JSON string.
        body.put("type", type)
        executor.submit {
            notifyUnknownEvent(body)
        }
    }

    private fun onDisconnect(it: Array<Any?>) {
        // Only client- and server-initiated disconnects are reported, and any other reason
        // produces no status.
        when (it[0]) {
            "io client disconnect" -> {
                executor.submit { notifyClientDisconnected() }
            }
            "io server disconnect" -> {
                executor.submit { notifyServerDisconnected() }
            }
            "ping timeout" -> {
                // no status change is reported
            }
        }
    }

    private fun notifyUnknownEvent(body: JSONObject) {
        delegate?.didReceiveNewSocketEvent(UnknownSocketEvent(body.toString()))
    }

    private fun notifyClientDisconnected() {
        delegate?.didReceiveNewSocketConnectionStatusEvent(
            SocketConnectionStatus.Disconnected,
            SocketConnectionFailedReason.ClientDisconnected,
            generateTimeStamp(),
            null
        )
    }

    private fun notifyServerDisconnected() {
        delegate?.didReceiveNewSocketConnectionStatusEvent(
            SocketConnectionStatus.Disconnected,
            SocketConnectionFailedReason.ServerDisconnected,
            generateTimeStamp(),
            null
        )
    }

    private fun notifyReconnectFailed() {
        delegate?.didReceiveNewSocketConnectionStatusEvent(
            SocketConnectionStatus.Disconnected,
            null,
            generateTimeStamp(),
            null
        )
    }

    /**
     * The attempt number is passed on only when it is an Int; otherwise null is passed.
     */
    private fun notifyReconnecting(it: Any?) {
        delegate?.didReceiveNewSocketConnectionStatusEvent(
            SocketConnectionStatus.Reconnecting,
            null,
            generateTimeStamp(),
            it as? Int
        )
    }

    private fun notifyConnected() {
        delegate?.didReceiveNewSocketConnectionStatusEvent(
            SocketConnectionStatus.Connected,
            null,
            generateTimeStamp(),
            null
        )
    }

    /**
     * Builds the query from the token and session id alone, replacing the query given to connect;
     * token "t" and session "s" give "token=t&session_id=s". Only the stored options change, and
     * nothing reconnects here.
     */
    private fun updateQuery() {
        var query = "token=$token"
        sessionId?.let {
            query += "&session_id=$it"
        }
        options.query = query
        }

    override fun connect(
        host: String,
        path: String,
        reconnectionAttempts: Number,
        reconnectionDelay: Number,
        randomizationFactor: Number,
        token: String,
        sessionId: String?,
        query: String
    ) {
        // A second connect while a socket exists is ignored, even with a different host or token.
        if (socket != null) return
        this.token = token
        this.sessionId = sessionId
        SocketConfig(
            query = query,
            path = path,
            reconnectionAttempts = reconnectionAttempts,
            reconnectionDelay = reconnectionDelay,
            randomizationFactor = randomizationFactor
        ).toSocketIoOptions().also {
            options = it
            createSocket(host, it)
        }
    }

    override fun disconnect() {
        socket?.let {
            // Disconnects on the socket.io event thread, as connect does, and clears socket at
            // once so that connect can create a new one.
            EventThread.exec { it.disconnect() }
        }
        socket = null
    }

    override fun emit(type: String, body: Map<String, Any>?, callback: (error: Exception?, response: String?) -> Unit) {
        // A null body is sent as an empty JSON object. The callback gets the ack's first argument
        // as a string, is not called if the server never acknowledges, and gets an
        // IllegalStateException when there is no socket.
        socket?.emit(type, JSONObject(body ?: mapOf<String, Any>()), Ack { args ->
            executor.submit { callback(null, args.getOrNull(0)?.toString()) }
        }) ?: executor.submit { callback(IllegalStateException("Socket is not connected"), null) }
    }

    override fun setConnectParamsSocketConfig(sessionId: String, token: String) {
        if (socket == null) return
        this.sessionId = sessionId
        this.token = token
        updateQuery()
    }

    override fun setSocketSessionId(sessionId: String) {
        if (socket == null) return
        this.sessionId = sessionId
        updateQuery()
    }

    override fun setSocketToken(token: String) {
        if (socket == null) return
        this.token = token
        updateQuery()
    }

    override fun startVerifyResponseTimer(milliseconds: Number, callback: () -> Unit) {
        // Each call starts its own non-daemon Timer thread, which ends once it fires; callback runs
        // on executor once the delay has passed.
        val timer = Timer("startVerifyResponseTimer", false)
        // The delay is converted with toLong, so 1500.9 waits 1500 ms.
        timer.schedule(
            object: TimerTask() {
                override fun run() {
                    timer.cancel()
                    executor.submit {
                        callback()
                    }
                }
            }, milliseconds.toLong()
        )
    }
}
