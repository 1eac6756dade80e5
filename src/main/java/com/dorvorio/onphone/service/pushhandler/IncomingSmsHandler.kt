/*
 * Handles an incoming-SMS push on Dispatchers.Default. It reads the message id, loads the message,
 * derives a text label when the message has a file attached, saves the message and its SMS badge
 * count, and recounts badges. The first result argument is true only when the open dialog number
 * differs from the message's mate number. The second argument is the file label, or null for a
 * text-only message. The fallback passed to the base class has handled set to false.
 */
package com.dorvorio.onphone.service.pushhandler

import android.content.Context
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.usecase.SaveMessage
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.dorvorio.onphone.utils.extensions.toFileLabelRes
import com.dorvorio.onphone.utils.AppLog
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class IncomingSmsHandler(
    private val applicationContext: Context,
    private val currentDialogNumberFlow: MutableStateFlow<String?>,
    private val smsRepository: SmsRepository,
    private val saveMessage: SaveMessage,
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val badgeRepository: BadgeRepository,
    private val gson: Gson,
) : PayloadsHandler(
    fallbackResult = HandlerResult(
        handled = false,
    ),
) {
    override suspend fun handlePayloads(payload: String): HandlerResult? =
        withContext(Dispatchers.Default) {
            // Read once at the start, so the final comparison uses this value even if the flow
            // changes during the later calls.
            val currentNumber = currentDialogNumberFlow.value
            val messageId = gson.fromJson(payload, MessageIdPayload::class.java).messageId
            val message = smsRepository.getMessage(messageId)
            AppLog.log {
                "IncomingSmsHandler message: $message"
            }
            // A message with an attached file gets a text label resolved from its URL
            val bodyMessage = message.fileUrl?.let {
                // An empty URL gives a null label, just as a null URL does, so bodyMessage is null
                // in both cases.
                if (it.isNotEmpty()) {
                    applicationContext.getString(
                        it.toFileLabelRes()
                    )
                } else null
            }
            saveMessage.execute(message)
            saveMessagesBadgeCount.execute(message.fromNumber, message.toNumber, true)
            badgeRepository.updateMessageBadgesCount()
            AppLog.log {
                "IncomingSmsHandler bodyMessage: $bodyMessage"
            }
            // Example: with dialog "A" open and a mate number of "A", the first argument is false;
            // with no dialog open (null) it is true whenever getMateNumber is non-null.
            HandlerResult(
                currentNumber != message.getMateNumber(),
                bodyMessage
            )
        }
}
