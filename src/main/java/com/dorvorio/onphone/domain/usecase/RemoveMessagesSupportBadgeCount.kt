/*
 * Deletes badge rows for a conversation between two raw numbers. The delete runs once per
 * direction, so rows stored as from-to and as to-from are both cleared.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveMessagesSupportBadgeCount(
    private val badgesDao: BadgesDao
) {
    suspend fun execute(
        fromNumber: String,
        toNumber: String
    ) {
        withContext(Dispatchers.IO) {
            badgesDao.deleteConversation(fromNumber, toNumber)
            badgesDao.deleteConversation(toNumber, fromNumber)
        }
    }
}
