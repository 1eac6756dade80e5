/*
 * A recents list row is either a date header or a call entry with a blacklist flag.
 */
package com.dorvorio.onphone.domain.model.item

import com.dorvorio.onphone.domain.model.response.RecentsResponse
import java.util.Date

sealed class RecentsItem {
    data class DateItem(
        val date: Date
    ) : RecentsItem()

    data class CallItem(
        val model: RecentsResponse,
        val isBlacklisted: Boolean
    ) : RecentsItem()
}
