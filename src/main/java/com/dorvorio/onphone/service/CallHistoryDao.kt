package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount

/**
 * Call history kept on the device: the app's call log itself comes from the backend, so a call
 * recorded here raises the calls badge of its caller (for the line it came to, when known) until
 * the recents screen loads the log.
 */
class CallHistoryDao(private val saveMessagesBadgeCount: SaveMessagesBadgeCount) {
    suspend fun add(call: Call, type: Int) {
        saveMessagesBadgeCount.execute(call.phoneNumber.digits, call.simInfo?.e164Number?.digits.orEmpty(), false)
    }
}
