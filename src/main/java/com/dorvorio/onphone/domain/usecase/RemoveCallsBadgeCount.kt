/*
 * Deletes the badge rows that match a destination number. It switches to the IO dispatcher so the
 * DAO call does not run on the caller's thread.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveCallsBadgeCount(
    private val badgesDao: BadgesDao
) {
    suspend fun execute(
        toNumber: String
    ) {
        withContext(Dispatchers.IO) {
            badgesDao.deleteByToNumber(toNumber)
        }
    }
}
