/*
 * Handles a number-activation push by emitting Unit on the repository's numberActivatedEvents and
 * returning HandlerResult(true); the payload string's content is ignored.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NumberActivatedHandler(
    private val appRepository: AppRepository,
) : PayloadsHandler() {

    override suspend fun handlePayloads(payload: String): HandlerResult? {
        return withContext(Dispatchers.Default) {
            appRepository.numberActivatedEvents.emit(Unit)

            HandlerResult(true)
        }
    }
}
