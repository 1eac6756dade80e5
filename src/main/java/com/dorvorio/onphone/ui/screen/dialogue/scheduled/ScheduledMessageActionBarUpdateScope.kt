/*
 * Captures the four arguments of ScheduledMessageActionBar and forwards them unchanged when
 * invoked. This lets the bar be passed around as a value of type composable unit lambda. It adds
 * no behavior, so any new parameter on the bar must be added here as well.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

private class ScheduledMessageActionBarUpdateScope(
    private val modifier: Modifier,
    private val actions: ImmutableList<ScheduledMessageAction>,
    private val onActionSelected: (ScheduledMessageAction) -> Unit,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScheduledMessageActionBar(
            modifier = modifier,
            actions = actions,
            onActionSelected = onActionSelected,
            onClick = onClick
        )
    }
}
