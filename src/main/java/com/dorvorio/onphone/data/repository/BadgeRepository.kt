package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.model.BadgesCountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Unread counts for the tab badges, summed over the badges table: SMS rows count unread messages,
 * the other rows missed calls.
 */
class BadgeRepository(
    internal val badgesDao: BadgesDao,
) {
    fun getMessagesBadgeCount(): Flow<Int> = countOf(isSms = true)

    fun getCallsBadgeCount(): Flow<Int> = countOf(isSms = false)

    /** Whether any unread message or missed call is counted. */
    fun getAllBadgeCount(): Flow<Boolean> =
        badgesDao.getAll().map { badges -> badges.any { it.count > 0 } }.distinctUntilChanged()

    /** The counts follow the badges table, so once a row is written there is nothing left to refresh. */
    fun updateMessageBadgesCount() = Unit

    /** The dialogue of [fromNumber] with [toNumber] was answered: its SMS (or call) badges go. */
    suspend fun updateBadge(fromNumber: String, toNumber: String, isSms: Boolean) = withContext(Dispatchers.IO) {
        if (isSms) {
            badgesDao.deleteConversation(fromNumber, toNumber)
            badgesDao.deleteConversation(toNumber, fromNumber)
        } else {
            badgesDao.deleteByToNumber(toNumber)
        }
    }

    /** The unread support messages: their badges use the literal "support" for both numbers. */
    suspend fun supportUnreadCount(): Int = withContext(Dispatchers.IO) {
        badgesDao.getAll().first().filter { it.fromNumber == "support" && it.toNumber == "support" }.sumOf { it.count }
    }

    /** The SMS badges of the dialogues that write to [toNumber], one row per sender. */
    fun observeForIncomingMessages(toNumber: String): Flow<List<BadgesCountModel>> =
        badgesDao.getForNumber(toNumber).map { badges ->
            badges.filter { it.isSms && it.toNumber == toNumber }
                .map { BadgesCountModel(it.fromNumber, it.toNumber, it.count, it.isSms) }
        }

    private fun countOf(isSms: Boolean): Flow<Int> =
        badgesDao.getAll()
            .map { badges -> badges.filter { it.isSms == isSms }.sumOf { it.count } }
            .distinctUntilChanged()
}
