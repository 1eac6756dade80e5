/*
 * Holds an action and its click handler and, when invoked as a composable lambda, passes both
 * unchanged to ActionIcon.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable

private class ActionIconUpdateScope(
    private val action: ScheduledMessageAction,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ActionIcon(action = action, onClick = onClick)
    }
}
