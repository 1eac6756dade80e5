package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.message.SendToFutureTime
import com.dorvorio.onphone.domain.model.message.toLocalDateTime
import com.dorvorio.onphone.utils.extensions.toDate

/**
 * Reschedules a pending scheduled message to [time]. The [time] is
 * turned into a `Date` via `SendToFutureTime.toLocalDateTime.toDate()`
 * and merged into the row via `copy(shouldSendAt = …)`, which is then
 * stored.
 */
public suspend fun DialogueViewModelV2.runReschedule(
    model: ScheduledMessageModel,
    time: SendToFutureTime
) {
    // Converts the chosen future time into the Date type that shouldSendAt holds.
    val date = time.toLocalDateTime.toDate()
    val updated = model.copy(shouldSendAt = date)
    // Only shouldSendAt changes; every other field of the row is stored unchanged.
    scheduledSms.update(updated)
}
