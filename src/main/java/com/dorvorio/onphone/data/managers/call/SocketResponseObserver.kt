/*
 * Splits each SocketResponse into one of three callbacks by its status, so an implementer writes
 * only those three. ESTABLISHED calls nothing.
 */
package com.dorvorio.onphone.data.managers.call

import androidx.lifecycle.Observer
import com.telnyx.webrtc.sdk.model.SocketResponse
import com.telnyx.webrtc.sdk.model.SocketStatus
import com.telnyx.webrtc.sdk.verto.receive.ReceivedMessageBody

/** Splits the Telnyx client's socket events into a received message, an error and a disconnect. */
interface SocketResponseObserver : Observer<SocketResponse<ReceivedMessageBody>> {
    /**
     * Receives the message body, which may be null.
     */
    fun onMessageReceived(data: ReceivedMessageBody?)
    fun onError(error: String)
    fun onDisconnect()

    override fun onChanged(value: SocketResponse<ReceivedMessageBody>) {
        when (value.status) {
            SocketStatus.MESSAGERECEIVED -> onMessageReceived(value.data)
            // A null error message is passed on as an empty string.
            SocketStatus.ERROR -> onError(value.errorMessage.orEmpty())
            SocketStatus.DISCONNECT -> onDisconnect()
            SocketStatus.ESTABLISHED -> Unit
        }
    }
}
