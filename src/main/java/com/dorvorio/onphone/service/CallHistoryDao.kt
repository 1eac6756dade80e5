package com.dorvorio.onphone.service

import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import kotlinx.coroutines.flow.first

/**
 * Call history kept on the device: the app's call log itself comes from the backend, so a call
 * recorded here raises the calls badge of its caller on the line it came to (the selected number
 * when the call does not say) until the recents screen loads the log.
 */
class CallHistoryDao(
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val numbersDao: NumbersDao,
) {
    suspend fun add(call: Call, type: Int) {
        val line = call.simInfo?.number ?: numbersDao.observeSelectedNumber().first()?.number
        saveMessagesBadgeCount.execute(call.phoneNumber.digits, line.orEmpty(), false)
    }
}
