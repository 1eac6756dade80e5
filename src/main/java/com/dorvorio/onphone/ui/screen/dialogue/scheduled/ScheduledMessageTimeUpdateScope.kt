/*
 * Shows a scheduled message's send time as a right-aligned column: the time in labelMedium, and
 * the date in labelSmall below it. ScheduledMessageTimeUpdateScope holds the modifier, time and
 * date and forwards them unchanged to ScheduledMessageTime when invoked.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment

private class ScheduledMessageTimeUpdateScope(
    private val modifier: Modifier,
    private val time: String,
    private val date: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScheduledMessageTime(
            modifier = modifier,
            time = time,
            date = date
        )
    }
}

/** When a scheduled message goes out: its [time], and below it the [date] (empty for today). */
@Composable
internal fun ScheduledMessageTime(modifier: Modifier, time: String, date: String) {
    // Horizontal alignment End right-aligns both lines within the column's width.
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Text(text = time, style = MaterialTheme.typography.labelMedium)
        // If the date is empty, only the time line is drawn.
        if (date.isNotEmpty()) {
            Text(text = date, style = MaterialTheme.typography.labelSmall)
        }
    }
}
