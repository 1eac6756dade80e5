/*
 * Clears badge counts for a conversation on the IO dispatcher. It first resolves the user number
 * id to its number by taking the first value of the numbers DAO flow, then deletes badge rows in
 * both directions.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RemoveMessagesBadgeCount(
    private val badgesDao: BadgesDao,
    private val numbersDao: NumbersDao
) {
    suspend fun execute(
        fromNumberId: String,
        toNumber: String,
    ) {
        withContext(Dispatchers.IO) {
            val userNumber = numbersDao.observeNumber(fromNumberId).first()
            // If no number is found for the id, both deletes run with an empty sender string.
            val fromNumber = userNumber?.number ?: ""
            badgesDao.deleteConversation(fromNumber, toNumber)
            badgesDao.deleteConversation(toNumber, fromNumber)
        }
    }
}
