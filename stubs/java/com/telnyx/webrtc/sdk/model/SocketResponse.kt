// Stand-in for the Telnyx WebRTC SDK (not served on Maven Central): one event of the client's socket, as its LiveData carries it.
package com.telnyx.webrtc.sdk.model

enum class SocketStatus {
    ESTABLISHED,
    MESSAGERECEIVED,
    ERROR,
    DISCONNECT,
}

data class SocketResponse<T>(
    val status: SocketStatus,
    val data: T? = null,
    val errorMessage: String? = null,
) {
    companion object {
        fun <T> error(message: String) = SocketResponse<T>(SocketStatus.ERROR, errorMessage = message)
    }
}
