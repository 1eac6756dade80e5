/*
 * Packs one call of WheelDateTimePicker into an object that can be invoked as a composable lambda.
 * It stores all ten arguments as fields and forwards them by name, unchanged, whenever it is
 * invoked.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import java.time.LocalDateTime

internal class WheelDateTimePickerRestart(
    private val modifier: Modifier,
    private val minDateTime: LocalDateTime,
    private val maxDateTime: LocalDateTime,
    private val selectedDateTime: LocalDateTime,
    private val itemHeight: Dp,
    private val visibleItemCount: Int,
    private val textStyle: TextStyle,
    private val textColor: Color,
    private val dayFormatter: (LocalDate) -> String,
    private val onDateTimeChanged: (LocalDateTime) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The object keeps no state of its own. Each invocation composes the picker from the same
        // stored inputs, so any different value requires building a new instance.
        WheelDateTimePicker(
            modifier = modifier,
            minDateTime = minDateTime,
            maxDateTime = maxDateTime,
            selectedDateTime = selectedDateTime,
            itemHeight = itemHeight,
            visibleItemCount = visibleItemCount,
            textStyle = textStyle,
            textColor = textColor,
            dayFormatter = dayFormatter,
            onDateTimeChanged = onDateTimeChanged
        )
    }
}
