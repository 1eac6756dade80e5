/*
 * Draws the action bar for a selected scheduled message. It is a full-width row on the primary
 * color, and taps on the row call onClick. The row holds one ActionIcon for each
 * ScheduledMessageAction that is not in actions. On each composition, ScheduledMessageActionBar
 * builds an ActionButtonsContent and invokes it inside the Row, so the icons become Row children
 * spaced evenly.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private class ActionButtonsContent(
    private val actions: ImmutableList<ScheduledMessageAction>,
    private val onActionSelected: (ScheduledMessageAction) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on actions, so the complement is recomputed only when the list changes. It follows
        // the enum's declaration order, and if actions holds every entry the row is empty.
        val symmetricActions = remember(actions) {
            ScheduledMessageAction.entries.filter { action -> !actions.contains(action) }
        }
        symmetricActions.forEach { action ->
            ActionIcon(
                action = action,
                onClick = { onActionSelected(action) })
        }
    }
}

/**
 * The action bar of a selected scheduled message: the actions not in [actions], tapping the bar
 * itself calls [onClick].
 */
@Composable
internal fun ScheduledMessageActionBar(
    modifier: Modifier,
    actions: ImmutableList<ScheduledMessageAction>,
    onActionSelected: (ScheduledMessageAction) -> Unit,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The instance is created and invoked at once within the Row's content lambda.
        ActionButtonsContent(actions, onActionSelected)()
    }
}
