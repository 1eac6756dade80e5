/*
 * Gives the day wheel's starting position: the index of the day whose date equals dateTime's date.
 */
package com.dorvorio.onphone.ui.components.picker

import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class DaysStartIndexProvider(
    private val dateTime: LocalDateTime,
    private val days: ImmutableList<DayItem>
) : () -> Int {
    override fun invoke(): Int {
        val index = days.indexOfFirst {
            it.date == dateTime.toLocalDate()
        }
        // If no day matches, for example when dateTime lies outside the list, the wheel starts at
        // the first entry.
        return if (index >= 0) index else 0
    }
}
