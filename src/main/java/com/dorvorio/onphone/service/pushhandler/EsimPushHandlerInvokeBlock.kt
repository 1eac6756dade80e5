/*
 * Refreshes eSIM data on a push, logs any exception, and always returns HandlerResult(false).
 */
package com.dorvorio.onphone.service.pushhandler

import timber.log.Timber

class EsimPushHandlerInvokeBlock(
    private val dependencies: EsimPushDependencies
) {
    suspend fun invoke(): HandlerResult {
        try {
            dependencies.esimRepository.refresh()

        } catch (e: Exception) {
            Timber.e(e)
        }
        // This is returned whether or not the refresh succeeded.
        return HandlerResult(false)
    }
}
