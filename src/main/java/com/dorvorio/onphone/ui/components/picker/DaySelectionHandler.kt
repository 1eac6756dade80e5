/*
 * Handles a finished scroll of the day wheel. It moves the shared selected date-time to the chosen
 * day and clamps it to the min–max range. It then reports the result and returns the wheel index
 * that matches the clamped date.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.MutableState
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

/** Applies the picked day within the allowed range and returns the resulting day index, or null. */
internal class DaySelectionHandler(
    private val days: ImmutableList<DayItem>,
    private val minDateTime: LocalDateTime,
    private val maxDateTime: LocalDateTime,
    private val selectedDateTime: MutableState<LocalDateTime>,
    private val onDateTimeChanged: (LocalDateTime) -> Unit
) : (Int) -> Int? {
    override fun invoke(index: Int): Int? {
        val day = days.getOrNull(index) ?: return null

        // with(day.date) keeps the current time of day. Clamping can move the result onto another
        // day, so the index is searched again rather than reusing the index that was passed in.
        selectedDateTime.value = selectedDateTime.value.with(day.date).coerceIn(minDateTime, maxDateTime)
        val newIndex = days.indexOfFirst {
            it.date == selectedDateTime.value.toLocalDate()
        }.takeIf { it >= 0 } ?: return null
        onDateTimeChanged(selectedDateTime.value.coerceIn(minDateTime, maxDateTime))

        return newIndex
    }
}
