/*
 * Tells whether video calls are enabled, as answered by the regulations repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.RegulationsRepository

class IsVideoCallsEnabled(private val repo: RegulationsRepository) {
    suspend operator fun invoke(): Boolean {
        return repo.isVideoCallsEnabled()
    }
}
