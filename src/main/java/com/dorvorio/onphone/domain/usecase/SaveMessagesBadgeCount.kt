/*
 * Increments the badge count for a from-to number pair of one kind (SMS or not). On the IO
 * dispatcher it reads the existing badge, adds one, and writes a new entity through the DAO's
 * transactional insert.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.model.BadgesEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveMessagesBadgeCount(
    private val badgesDao: BadgesDao
) {
    suspend fun execute(
        fromNumber: String,
        toNumber: String,
        isSms: Boolean,
    ) {
        withContext(Dispatchers.IO) {
            val badgeNumber = badgesDao.findBadge(
                fromNumber,
                toNumber,
                isSms
            )
            // A missing badge counts as zero, so the first message gives 1 and an existing count
            // of 4 becomes 5.
            val badgeCount = (badgeNumber?.count ?: 0) + 1
            val badge = BadgesEntity(
                fromNumber = fromNumber,
                toNumber = toNumber,
                count = badgeCount,
                isSms = isSms
            )
            badgesDao.insertInTransaction(badge)
        }
    }
}
