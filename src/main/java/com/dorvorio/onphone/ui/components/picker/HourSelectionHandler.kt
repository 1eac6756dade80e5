/*
 * Handles a finished scroll of the hour wheel. It replaces the hour of the shared selected
 * date-time and clamps the result to the min–max range. It then reports the value and returns the
 * index of the resulting hour.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

/** Applies the picked hour within the allowed range and returns the resulting hour index, or null. */
internal class HourSelectionHandler(
    private val hourValues: State<ImmutableList<Int>>,
    private val minDateTime: LocalDateTime,
    private val maxDateTime: LocalDateTime,
    private val selectedDateTime: MutableState<LocalDateTime>,
    private val onDateTimeChanged: (LocalDateTime) -> Unit
) : (Int) -> Int? {
    override fun invoke(index: Int): Int? {
        val hour = hourValues.value.getOrNull(index) ?: return null

        // Minutes and the date are kept. If min is 09:30 and the user picks hour 9 at minute 10,
        // 09:10 is clamped up to 09:30.
        selectedDateTime.value = selectedDateTime.value.withHour(hour).coerceIn(minDateTime, maxDateTime)
        val newIndex = hourValues.value.indexOfFirst {
            it == selectedDateTime.value.hour
        }.takeIf { it >= 0 } ?: return null
        onDateTimeChanged(selectedDateTime.value.coerceIn(minDateTime, maxDateTime))

        return newIndex
    }
}
