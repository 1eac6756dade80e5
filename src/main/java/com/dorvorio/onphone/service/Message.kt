package com.dorvorio.onphone.service

import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.domain.model.MessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.util.Date
import java.util.UUID

/**
 * A message the push writers build from push data before it is stored in the messages table.
 */
data class Message(
    val id: String?,
    val phoneNumber: PushPhoneNumber,
    val isIncoming: Boolean,
    val status: MessageStatus,
    val text: String?,
    val sendDate: Instant?,
    val readDate: Instant?,
    val receivedDate: Instant?,
    val deliveredDate: Instant?,
    val packageId: String?,
    val feedbackReason: String?,
    val credits: Double,
    val fail: Boolean,
    val failReason: String?,
)

/**
 * Work run with the stored message's number once the row is written.
 */
fun interface PushCallback {
    suspend fun invoke(number: String)
}

fun onCallback(block: suspend (String) -> Unit): PushCallback = PushCallback { block(it) }

fun randomGuid(): String = UUID.randomUUID().toString()

/**
 * Stores the message under its id (a new one when it has none); the peer is the sender of an
 * incoming message and the recipient of an outgoing one. A voicemail keeps its audio link
 * (feedbackReason) as the row's file.
 */
suspend fun MessageDao.add(message: Message, callback: PushCallback? = null) {
    val isVoiceMail = message.status == MessageStatus.VOICE_MAIL || message.status == MessageStatus.EMPTY_VOICE_MAIL
    val entity = MessageEntity(
        id = message.id ?: randomGuid(),
        fromNumber = if (message.isIncoming) "+${message.phoneNumber.digits}" else "",
        toNumber = if (message.isIncoming) "" else "+${message.phoneNumber.digits}",
        isIncoming = message.isIncoming,
        isDetained = false,
        usedNumberId = "",
        message = message.text.orEmpty(),
        fileUrl = if (isVoiceMail) message.feedbackReason else null,
        status = message.status.code,
        credits = message.credits.toInt(),
        createdAt = Date.from(message.receivedDate ?: message.sendDate ?: Instant.now()),
    )
    withContext(Dispatchers.IO) { insert(entity) }
    callback?.invoke(message.phoneNumber.digits)
}

/**
 * Sets the stored message's status; nothing changes when no row has its id.
 */
suspend fun MessageDao.updateStatus(message: Message) {
    val id = message.id ?: return
    withContext(Dispatchers.IO) { updateStatus(id, message.status.code) }
}
