/*
 * Declares starting a video call, which can be recorded, and exchanging a hash for a token string.
 */
package com.dorvorio.onphone.domain.repository.calls

interface IVideoCallsRepo {
    suspend fun startVideoCall(
        numberId: String,
        withNumber: String,
        isRecording: Boolean
    ): String

    suspend fun getVideoCallToken(hash: String): String
}
