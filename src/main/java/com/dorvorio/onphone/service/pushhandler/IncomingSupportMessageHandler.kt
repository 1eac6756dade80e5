/*
 * Handles a support-message push on Dispatchers.Default. It reads the message id, fetches the
 * support message, saves it, and records an SMS badge count under the literal "support" from and
 * to numbers. It returns a single-argument result that is false while currentDialogNumberFlow
 * holds "on_phone_team" and true otherwise, including when the flow is null. It uses
 * PayloadsHandler's default constructor and, unlike the SMS handlers, runs no badge recount.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.dorvorio.onphone.domain.usecase.SaveSupportMessage
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class IncomingSupportMessageHandler(
    private val currentDialogNumberFlow: MutableStateFlow<String?>,
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val smsRepository: SmsRepository,
    private val saveSupportMessage: SaveSupportMessage,
    private val gson: Gson,
) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult? =
        withContext(Dispatchers.Default) {
            val messageId = gson.fromJson(payload, SupportMessageIdPayload::class.java).messageId
            val message = smsRepository.getSupportMessageById(messageId)
            saveSupportMessage(message)
            // Every support message adds to the same from/to pair, because both numbers are the
            // literal "support".
            saveMessagesBadgeCount.execute(
                fromNumber = "support",
                toNumber = "support",
                isSms = true,
            )
            // No notification while the support dialog is open
            HandlerResult(
                currentDialogNumberFlow.value != "on_phone_team",
            )
        }
}
