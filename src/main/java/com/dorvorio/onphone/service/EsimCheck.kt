package com.dorvorio.onphone.service

import timber.log.Timber

/**
 * Refreshes the eSIM data, logging any failure instead of propagating it.
 */
internal suspend fun VoiceFirebaseMessagingService.checkEsim() {
    // Only Exception is caught, so an Error still reaches the caller.
    try {
        esimRepository.refresh()
    } catch (e: Exception) {
        Timber.e(e)
    }
}
