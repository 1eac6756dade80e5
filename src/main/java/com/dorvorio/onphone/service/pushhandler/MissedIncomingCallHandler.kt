/*
 * Handles a missed-call push on Dispatchers.Default. It parses the from and to numbers from the
 * JSON payload, records a badge count with isSms false, and recounts message badges. It then sends
 * Unit on voiceMailUpdateManager's updateChannel and returns a handled result.
 */
package com.dorvorio.onphone.service.pushhandler

import com.dorvorio.onphone.data.managers.DataManager
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MissedIncomingCallHandler(
    private val saveMessagesBadgeCount: SaveMessagesBadgeCount,
    private val badgeRepository: BadgeRepository,
    private val gson: Gson,
    private val voiceMailUpdateManager: DataManager,
) : PayloadsHandler() {
    override suspend fun handlePayloads(payload: String): HandlerResult? = withContext(Dispatchers.Default) {
        val numberPayload = gson.fromJson(payload, NumberPayload::class.java)
        // Both numbers are converted to strings, the form the badge use case takes.
        val fromNumber = numberPayload.fromNumber.toString()
        val toNumber = numberPayload.toNumber.toString()
        // A missed call is counted with isSms false, unlike the SMS handlers.
        saveMessagesBadgeCount.execute(
            fromNumber = fromNumber,
            toNumber = toNumber,
            isSms = false
        )
        // Runs after the count is saved, so the recount includes this missed call.
        badgeRepository.updateMessageBadgesCount()
        // Signal the voicemail manager to refresh
        voiceMailUpdateManager.updateChannel.send(Unit)
        // send may suspend until the channel accepts the value, so this result is returned only
        // after the signal is delivered or buffered.
        HandlerResult(
            handled = true
        )
    }
}
