/*
 * Starts a video call through the repository and returns the String the repository returns.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo

class StartVideoCall(private val repo: IVideoCallsRepo) {
   suspend operator fun invoke(
        numberId: String,
        withNumber: String,
        isRecording: Boolean
    ): String = repo.startVideoCall(
        numberId,
        withNumber,
        isRecording
    )
}
