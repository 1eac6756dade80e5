/*
 * Chooses the minute list for the minute wheel by comparing the current selection with dateTime.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.MutableState
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class MinuteValuesProvider(
    private val dateTime: LocalDateTime,
    private val sameHourMinutes: ImmutableList<Int>,
    private val allMinutes: ImmutableList<Int>,
    private val selectedDateTime: MutableState<LocalDateTime>
) : () -> ImmutableList<Int> {
    override fun invoke(): ImmutableList<Int> {
        val day = selectedDateTime.value.toLocalDate()
        val dayChanged = day != dateTime.toLocalDate()
        val hourChanged = selectedDateTime.value.hour != dateTime.hour
        // Both the date and the hour must equal dateTime's for sameHourMinutes to be used.
        // Selecting 14:xx on the same day as a 13:xx dateTime gives allMinutes.
        return if (dayChanged || hourChanged) {
            allMinutes
        } else {
            sameHourMinutes
        }
    }
}
