package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * time and date arrive already formatted. No formatting is done here.
 */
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
