// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): a client with no Telnyx host to reach; its socket reports that as an error, and calls are tracked locally.
package com.telnyx.webrtc.sdk

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telnyx.webrtc.sdk.model.SocketResponse
import com.telnyx.webrtc.sdk.verto.receive.ReceivedMessageBody
import java.util.Collections
import java.util.UUID

class TelnyxClient(context: Context) {
    private val socketResponse = MutableLiveData<SocketResponse<ReceivedMessageBody>>()
    private val calls = Collections.synchronizedMap(LinkedHashMap<UUID, Call>())

    /** The call control shared by all of this client's calls. */
    val call: Call? = Call(this)

    /** The calls in progress, by call id. */
    val activeCalls: Map<UUID, Call>
        get() = synchronized(calls) { LinkedHashMap(calls) }

    fun getSocketResponse(): LiveData<SocketResponse<ReceivedMessageBody>> = socketResponse

    fun connect() {
        socketResponse.postValue(SocketResponse.error(NO_HOST))
    }

    fun credentialLogin(config: CredentialConfig) {
        socketResponse.postValue(SocketResponse.error(NO_HOST))
    }

    /** Closes the socket: the calls in progress are dropped. */
    fun onDisconnect() {
        calls.clear()
    }

    internal fun putActiveCall(callId: UUID, call: Call) {
        calls[callId] = call
    }

    internal fun removeActiveCall(callId: UUID) {
        calls.remove(callId)
    }

    private companion object {
        const val NO_HOST = "Telnyx host is not reachable"
    }
}
