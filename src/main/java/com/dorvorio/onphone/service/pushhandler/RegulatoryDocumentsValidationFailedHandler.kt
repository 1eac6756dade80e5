/*
 * Parses a push payload as JSON on the default dispatcher and emits its message to the
 * repository's regulatoryDocumentsValidationFailed flow for its collectors.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.AppRepository
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegulatoryDocumentsValidationFailedHandler(
    private val appRepository: AppRepository,
    private val gson: Gson,
) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult {
        return withContext(Dispatchers.Default) {
            try {
                gson.fromJson(payload, ValidationPayload::class.java).message.also {
                    appRepository.regulatoryDocumentsValidationFailed.emit(it)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            // This line runs after a successful emit and after a logged parse or emit failure, so
            // the result is true either way.
            HandlerResult(true)
        }
    }
}
