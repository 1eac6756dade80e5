/*
 * Lays out the date-time picker's row: a text wheel for days, then number wheels for hours and
 * minutes, with weighted spacers between them. Each wheel takes its items and start index from
 * State objects supplied by the caller. Each wheel also gets a selection handler as its
 * scroll-finished callback. All three handlers share one selectedDateTime MutableState and one
 * onDateTimeChanged callback, so a change made on any wheel is visible to the others through that
 * state.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList

internal class WheelDateTimePickerRowContent(
    private val visibleItemCount: Int,
    private val textStyle: TextStyle,
    private val textColor: Color,
    private val itemHeight: Dp,
    private val dayTexts: State<ImmutableList<String>>,
    private val dayStartIndex: State<Int>,
    private val days: ImmutableList<DayItem>,
    private val minDateTime: LocalDateTime,
    private val maxDateTime: LocalDateTime,
    private val selectedDateTime: MutableState<LocalDateTime>,
    private val onDateTimeChanged: (LocalDateTime) -> Unit,
    private val hourValues: State<ImmutableList<Int>>,
    private val hourStartIndex: State<Int>,
    private val minuteValues: State<ImmutableList<Int>>,
    private val minuteStartIndex: State<Int>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The spacer weights 3, 4, 3 and 5 split the row's leftover width around the fixed-size
        // wheels. Of 15 weight units in total, this first gap receives 3/15.
        Spacer(modifier = with(scope) { Modifier.weight(3f) })

        // The size is remembered without keys, so it is built once from the itemHeight present at
        // first composition.
        val dayWidth = remember {
            DpSize(134.dp, itemHeight)
        }
        // Reading dayTexts.value and dayStartIndex.value during composition makes this wheel
        // recompose when those states change.
        WheelPicker(
            texts = dayTexts.value,
            startIndex = dayStartIndex.value,
            size = dayWidth,
            rowCount = visibleItemCount,
            textStyle = textStyle,
            textColor = textColor,
            modifier = Modifier,
            itemModifier = Modifier.padding(horizontal = 8.dp),
            onScrollFinished = DaySelectionHandler(
                days = days,
                minDateTime = minDateTime,
                maxDateTime = maxDateTime,
                selectedDateTime = selectedDateTime,
                onDateTimeChanged = onDateTimeChanged
            )
        )

        Spacer(modifier = with(scope) { Modifier.weight(4f) })

        // The hour and minute wheels share a fixed 42 dp width. The day wheel uses 134 dp.
        val hourWidth = remember { DpSize(42.dp, itemHeight) }
        // The wheel receives the current list, but the handler receives the State itself. The
        // handler therefore resolves the picked index against whatever hour list is current when
        // scrolling ends.
        WheelNumberPicker(
            values = hourValues.value,
            startIndex = hourStartIndex.value,
            size = hourWidth,
            rowCount = visibleItemCount,
            textStyle = textStyle,
            textColor = textColor,
            modifier = Modifier,
            itemModifier = null,
            onScrollFinished = HourSelectionHandler(
                hourValues = hourValues,
                minDateTime = minDateTime,
                maxDateTime = maxDateTime,
                selectedDateTime = selectedDateTime,
                onDateTimeChanged = onDateTimeChanged
            )
        )

        Spacer(modifier = with(scope) { Modifier.weight(3f) })

        val minuteWidth = remember { DpSize(42.dp, itemHeight) }
        // As with hours, the handler reads minuteValues when scrolling ends. The minute list can
        // differ from the one shown at the start if the day or hour changed meanwhile.
        WheelNumberPicker(
            values = minuteValues.value,
            startIndex = minuteStartIndex.value,
            size = minuteWidth,
            rowCount = visibleItemCount,
            textStyle = textStyle,
            textColor = textColor,
            modifier = Modifier,
            itemModifier = null,
            onScrollFinished = MinuteSelectionHandler(
                minuteValues = minuteValues,
                minDateTime = minDateTime,
                maxDateTime = maxDateTime,
                selectedDateTime = selectedDateTime,
                onDateTimeChanged = onDateTimeChanged
            )
        )

        // The trailing spacer has the largest weight, 5/15, so the leftover space is split
        // unevenly around the wheels.
        Spacer(modifier = with(scope) { Modifier.weight(5f) })
    }
}
