/*
 * Handles a finished scroll of the minute wheel. It sets the minute of the shared selected
 * date-time and clamps the result to the min–max range. It reports the value and returns the index
 * of the resulting minute.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

/** Applies the picked minute within the allowed range and returns the resulting minute index, or null. */
internal class MinuteSelectionHandler(
    private val minuteValues: State<ImmutableList<Int>>,
    private val minDateTime: LocalDateTime,
    private val maxDateTime: LocalDateTime,
    private val selectedDateTime: MutableState<LocalDateTime>,
    private val onDateTimeChanged: (LocalDateTime) -> Unit
) : (Int) -> Int? {
    override fun invoke(index: Int): Int? {
        val minute = minuteValues.value.getOrNull(index) ?: return null

        // If min is 10:30 and the user picks minute 0 at hour 10, 10:00 is clamped to 10:30. The
        // returned index is then that of 30, not of the picked minute.
        selectedDateTime.value = selectedDateTime.value.withMinute(minute).coerceIn(minDateTime, maxDateTime)
        val newIndex = minuteValues.value.indexOfFirst {
            it == selectedDateTime.value.minute
        }.takeIf { it >= 0 } ?: return null
        onDateTimeChanged(selectedDateTime.value.coerceIn(minDateTime, maxDateTime))

        return newIndex
    }
}
