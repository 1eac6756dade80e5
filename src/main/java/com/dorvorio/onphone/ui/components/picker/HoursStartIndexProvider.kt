/*
 * Gives the hour wheel's starting position as the index of dateTime's hour within the current hour
 * list. It falls back to 0 when that hour is absent.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.State
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class HoursStartIndexProvider(
    private val dateTime: LocalDateTime,
    private val hourValues: State<ImmutableList<Int>>
) : () -> Int {
    override fun invoke(): Int {
        val index = hourValues.value.indexOfFirst {
            it == dateTime.hour
        }
        return if (index >= 0) index else 0
    }
}
