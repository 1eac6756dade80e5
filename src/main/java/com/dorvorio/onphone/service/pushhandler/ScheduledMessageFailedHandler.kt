/*
 * Handles a scheduled-message-failed push for an authorized user. It parses the JSON payload and
 * turns the phone number into a display name. It then updates the stored scheduled message on the
 * IO dispatcher and returns a successful result that carries the name. The base class gets
 * HandlerResult(false), the same value returned for unauthorized users.
 */
package com.dorvorio.onphone.service.pushhandler

import android.content.Context
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.item.fullNameOrNull
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetScheduledMessages
import com.dorvorio.onphone.utils.extensions.normalizeNumber
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ScheduledMessageFailedHandler(
    applicationContext: Context,
    private val getContactNameFromNumber: GetContactFromNumber,
    private val gson: Gson,
    private val appRepository: AppRepository,
    private val getScheduledMessages: GetScheduledMessages
) : PayloadsHandler(HandlerResult(false)) {

    override suspend fun handlePayloads(payload: String): HandlerResult {
        return withContext(Dispatchers.Default) {
            // The check runs before parsing, so an unauthorized user gets no contact lookup and no
            // update.
            if (!appRepository.isAuthorized()) {
                return@withContext HandlerResult(false)
            }
            val payloadData = gson.fromJson(payload, Payload::class.java)
            // Show the contact's name when known, otherwise the number
            var name = payloadData.phoneNumber.normalizeNumber()
            // If there is no contact or no full name, name keeps the normalized number.
            getContactNameFromNumber.findSafe(name)?.fullNameOrNull?.let {
                name = it
            }

            withContext(Dispatchers.IO) {
                try {
                    // The update is keyed by the message id and the simplified form of the raw
                    // payload number, not the normalized one.
                    getScheduledMessages.update(
                        payloadData.messageId,
                        payloadData.phoneNumber.simplifiedPhoneNumber().value
                    )
                } catch (e: Throwable) {
                    // Failures are only logged, so the result with the name is still returned.
                    Timber.e(e)
                }

            }
            HandlerResult(
                true,
                null,
                name = name
            )
        }
    }
}

/** The "payloads" JSON of a scheduled-message-failed push. */
private data class Payload(val messageId: String, val phoneNumber: String)
