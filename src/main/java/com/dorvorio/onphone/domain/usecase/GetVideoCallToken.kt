/*
 * Fetches a video call token for the given hash from the video calls repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo

class GetVideoCallToken(private val repo: IVideoCallsRepo) {

    suspend operator fun invoke(hash: String): String {
        return repo.getVideoCallToken(hash = hash)
    }
}
