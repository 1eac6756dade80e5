/*
 * Chooses the hour list for the hour wheel. It returns sameDayHours while the selected date equals
 * dateTime's date, and allHours otherwise. The selection is read on every call, so the result
 * follows the current day.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.MutableState
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class HourValuesProvider(
    private val dateTime: LocalDateTime,
    private val sameDayHours: ImmutableList<Int>,
    private val allHours: ImmutableList<Int>,
    private val selectedDateTime: MutableState<LocalDateTime>
) : () -> ImmutableList<Int> {
    override fun invoke(): ImmutableList<Int> {
        return if (
            selectedDateTime.value.toLocalDate() == dateTime.toLocalDate()
        ) {
            sameDayHours
        } else {
            allHours
        }
    }
}
