package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.ImmutableList

private class ActionButtonsContent(
    private val actions: ImmutableList<ScheduledMessageAction>,
    private val onActionSelected: (ScheduledMessageAction) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Shows every action NOT in `actions`, in enum declaration order. An empty list shows all
        // five. The filter reruns only when `actions` changes.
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
