/*
 * Gives the minute wheel's starting position as the index of dateTime's minute within the current
 * minute list. It falls back to 0 when absent.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.State
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class MinutesStartIndexProvider(
    private val dateTime: LocalDateTime,
    private val minuteValues: State<ImmutableList<Int>>
) : () -> Int {
    override fun invoke(): Int {
        val index = minuteValues.value.indexOfFirst {
            it == dateTime.minute
        }
        return if (index >= 0) index else 0
    }
}
