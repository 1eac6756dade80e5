package com.dorvorio.onphone.service

import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.database.model.SupportMessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Stores the support team's answer an "incoming-support-message" push carries as an incoming
 * message of the support chat; a push without text stores nothing.
 */
suspend fun writeNewSupportMessageFromPush(data: Map<String, String>, supportMessageDao: SupportMessageDao) {
    val text = data["message"] ?: return
    withContext(Dispatchers.IO) {
        supportMessageDao.insert(SupportMessageEntity(text = text, fileUrl = data["fileUrl"], isIncoming = true, createdAt = Date()))
    }
}
