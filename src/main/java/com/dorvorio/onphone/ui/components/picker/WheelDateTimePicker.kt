package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** One day of the day wheel: its date and the label shown for it. */
data class DayItem(val date: LocalDate, val text: String)

/** Day, hour and minute wheels from minDate on, starting at nowDate; each change goes to onChanged. */
@Composable
fun DateTimePicker(
    modifier: Modifier = Modifier,
    minDate: LocalDateTime,
    nowDate: LocalDateTime,
    maxDate: LocalDateTime = minDate.plusDays(365),
    dateFormat: (LocalDate) -> String,
    onChanged: (LocalDateTime) -> Unit,
) = WheelDateTimePicker(
    modifier = modifier,
    minDateTime = minDate,
    maxDateTime = maxDate,
    selectedDateTime = nowDate,
    itemHeight = 160.dp,
    visibleItemCount = 5,
    textStyle = MaterialTheme.typography.titleMedium,
    textColor = MaterialTheme.colorScheme.onPrimary,
    dayFormatter = dateFormat,
    onDateTimeChanged = onChanged,
)

@Composable
fun WheelDateTimePicker(
    modifier: Modifier = Modifier,
    minDateTime: LocalDateTime,
    maxDateTime: LocalDateTime,
    selectedDateTime: LocalDateTime,
    itemHeight: Dp,
    visibleItemCount: Int,
    textStyle: TextStyle,
    textColor: Color,
    dayFormatter: (LocalDate) -> String,
    onDateTimeChanged: (LocalDateTime) -> Unit,
) {
    val start = selectedDateTime.coerceIn(minDateTime, maxDateTime)
    val days = remember(minDateTime.toLocalDate(), maxDateTime.toLocalDate()) {
        generateSequence(minDateTime.toLocalDate()) { it.plusDays(1) }
            .takeWhile { !it.isAfter(maxDateTime.toLocalDate()) }
            .map { DayItem(it, dayFormatter(it)) }
            .toList().toImmutableList()
    }
    val selected = remember { mutableStateOf(start) }
    val sameDayHours = remember(minDateTime) { (minDateTime.hour..23).toImmutableList() }
    val allHours = remember { (0..23).toImmutableList() }
    val sameHourMinutes = remember(minDateTime) { (minDateTime.minute..59).toImmutableList() }
    val allMinutes = remember { (0..59).toImmutableList() }
    val dayTexts = remember(days) { derivedStateOf(DayTextsProvider(days)) }
    val dayStartIndex = remember(days) { derivedStateOf(DaysStartIndexProvider(start, days)) }
    val hourValues = remember(minDateTime) {
        derivedStateOf(HourValuesProvider(minDateTime, sameDayHours, allHours, selected))
    }
    val hourStartIndex = remember { derivedStateOf(HoursStartIndexProvider(start, hourValues)) }
    val minuteValues = remember(minDateTime) {
        derivedStateOf(MinuteValuesProvider(minDateTime, sameHourMinutes, allMinutes, selected))
    }
    val minuteStartIndex = remember { derivedStateOf(MinutesStartIndexProvider(start, minuteValues)) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        content = WheelDateTimePickerRowContent(
            visibleItemCount, textStyle, textColor, itemHeight, dayTexts, dayStartIndex, days,
            minDateTime, maxDateTime, selected, onDateTimeChanged, hourValues, hourStartIndex,
            minuteValues, minuteStartIndex
        )
    )
}

/** A wheel of texts; when a fling settles, the centred index goes to onScrollFinished. */
@Composable
fun WheelPicker(
    texts: ImmutableList<String>,
    startIndex: Int,
    size: DpSize,
    rowCount: Int,
    textStyle: TextStyle,
    textColor: Color,
    modifier: Modifier = Modifier,
    itemModifier: Modifier? = null,
    onScrollFinished: (Int) -> Int?,
) = Wheel(texts.size, startIndex, size, rowCount, modifier, itemModifier, onScrollFinished,
    WheelTextPickerItem(texts, textColor, textStyle))

/** A wheel of numbers shown with two digits. */
@Composable
fun WheelNumberPicker(
    values: ImmutableList<Int>,
    startIndex: Int,
    size: DpSize,
    rowCount: Int,
    textStyle: TextStyle,
    textColor: Color,
    modifier: Modifier = Modifier,
    itemModifier: Modifier? = null,
    onScrollFinished: (Int) -> Int?,
) = Wheel(values.size, startIndex, size, rowCount, modifier, itemModifier, onScrollFinished,
    WheelNumberPickerItem(values, textColor, textStyle))

@Composable
private fun Wheel(
    itemCount: Int,
    startIndex: Int,
    size: DpSize,
    rowCount: Int,
    modifier: Modifier,
    itemModifier: Modifier?,
    onScrollFinished: (Int) -> Int?,
    content: @Composable LazyItemScope.(Int) -> Unit,
) {
    // Padding of half the rows above and below puts the first visible item in the centre row.
    val listState = rememberLazyListState(startIndex)
    WheelPickerCenterEffect(listState.isScrollInProgress, listState, 0) { index ->
        onScrollFinished(index.coerceAtMost(itemCount - 1))
    }
    LazyColumn(
        modifier = modifier.then(itemModifier ?: Modifier).size(size),
        state = listState,
        contentPadding = PaddingValues(vertical = size.height / rowCount * (rowCount / 2)),
        flingBehavior = rememberSnapFlingBehavior(listState),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = WheelPickerItems(itemCount, listState, rowCount, size, content),
    )
}
