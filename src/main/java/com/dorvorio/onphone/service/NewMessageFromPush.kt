package com.dorvorio.onphone.service

import android.content.Context
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.model.MessageEntity
import com.dorvorio.onphone.utils.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.util.Date

/**
 * Stores the message an "incoming-sms" push carries (id, phone, recipient, message, messageDate,
 * numberId) as a received row of the number it came to, its numbers as the push gives them ("+" and
 * digits, the form the dialogue reads them in), then tells the caller whether to notify:
 * not while that sender's dialogue is the open one. A push without id, phone or numberId stores
 * nothing and is not reported.
 */
suspend fun writeNewMessageFromPush(
    context: Context,
    data: Map<String, String>,
    messageDao: MessageDao,
    currentOpenedDialogueId: String?,
    onResult: (Boolean) -> Unit,
) {
    val id = data["id"] ?: return
    val from = data["phone"] ?: return
    val numberId = data["numberId"] ?: return
    val entity = MessageEntity(
        id = id,
        fromNumber = from,
        toNumber = data["recipient"].orEmpty(),
        isIncoming = true,
        isDetained = false,
        usedNumberId = numberId,
        message = data["message"].orEmpty(),
        fileUrl = data["fileUrl"],
        status = "received",
        credits = 0,
        createdAt = data["messageDate"]?.let { Date.from(Instant.parse(it)) } ?: Date(),
    )
    withContext(Dispatchers.IO) { messageDao.insert(entity) }
    AppLog.log { "stored pushed message $id" }
    onResult(currentOpenedDialogueId != from && currentOpenedDialogueId != entity.fromNumber)
}
