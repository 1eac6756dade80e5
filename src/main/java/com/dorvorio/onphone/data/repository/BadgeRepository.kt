package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.BadgesDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Unread counts for the tab badges, summed over the badges table: SMS rows count unread messages,
 * the other rows missed calls.
 */
class BadgeRepository(
    private val badgesDao: BadgesDao,
) {
    fun getMessagesBadgeCount(): Flow<Int> = countOf(isSms = true)

    fun getCallsBadgeCount(): Flow<Int> = countOf(isSms = false)

    /** Emits on every change of the badges table: whether any unread count is left. */
    fun getAllBadgeCount(): Flow<Boolean> = badgesDao.getAll().map { badges -> badges.any { it.count > 0 } }

    private fun countOf(isSms: Boolean): Flow<Int> =
        badgesDao.getAll()
            .map { badges -> badges.filter { it.isSms == isSms }.sumOf { it.count } }
            .distinctUntilChanged()
}
