/*
 * Draws a row of message action icons next to a label. The primary MessageActionBar removes the
 * hidden MessageAction entries, keeps enum order, and emits one actionBarIcon for each remaining
 * action inside a MessageButton, which also takes the label and the bar's own click. actionBarIcon
 * maps an action to a drawable, a description string and an icon size through three exhaustive
 * when expressions. The second overload takes the actions to show, turns them into a hidden list,
 * and swaps a null modifier for the empty Modifier.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Suppress("FunctionName")
@Composable
fun actionBarIcon(action: MessageAction, onClick: () -> Unit) {
    // The button has a fixed 36dp size and each icon is drawn smaller inside it, so the touch area
    // is the same for every action.
    IconButton(
        modifier = Modifier.size(36.dp),
        onClick = onClick
    ) {
        // There is no else branch, so this when must cover every MessageAction; a new entry will
        // not compile until it has its own drawable here.
        val painter = painterResource(
            id = when (action) {
                MessageAction.REPLY -> R.drawable.ic_action_bar_reply
                MessageAction.FORWARD -> R.drawable.ic_action_bar_forward
                MessageAction.COPY -> R.drawable.ic_action_bar_copy
                MessageAction.EDIT -> R.drawable.ic_action_bar_edit
                MessageAction.SHARE -> R.drawable.ic_action_bar_share
                MessageAction.FAVORITE -> R.drawable.ic_action_bar_favorite
                MessageAction.DELETE -> R.drawable.ic_action_bar_delete
                MessageAction.TRANSLATE -> R.drawable.ic_action_bar_translate
                MessageAction.PIN -> R.drawable.ic_action_bar_pin
                MessageAction.UNPIN -> R.drawable.ic_action_bar_unpin
                MessageAction.CHECK_SELECT -> R.drawable.ic_action_bar_check_select
                MessageAction.VISIT -> R.drawable.ic_action_bar_visit
            }
        )
        // The same kind of mapping, to a string resource, which becomes the icon's
        // contentDescription for accessibility services.
        val contentDescription = stringResource(
            id = when (action) {
                MessageAction.REPLY -> R.string.action_bar_reply
                MessageAction.FORWARD -> R.string.action_bar_forward
                MessageAction.COPY -> R.string.action_bar_copy
                MessageAction.EDIT -> R.string.action_bar_edit
                MessageAction.SHARE -> R.string.action_bar_share
                MessageAction.FAVORITE -> R.string.action_bar_favorite
                MessageAction.DELETE -> R.string.action_bar_delete
                MessageAction.TRANSLATE -> R.string.action_bar_translate
                MessageAction.PIN -> R.string.action_bar_pin
                MessageAction.UNPIN -> R.string.action_bar_unpin
                MessageAction.CHECK_SELECT -> R.string.action_bar_check_select
                MessageAction.VISIT -> R.string.action_bar_visit
            }
        )
        // Sizes are set per glyph inside the 36dp button. For example, REPLY is 21dp wide by 16dp
        // high, and the last five actions share the 18 by 18 size that FORWARD and COPY also use.
        val iconSize = when (action) {
            MessageAction.REPLY -> DpSize(width = 21.dp, height = 16.dp)
            MessageAction.FORWARD -> DpSize(width = 18.dp, height = 18.dp)
            MessageAction.COPY -> DpSize(width = 18.dp, height = 18.dp)
            MessageAction.EDIT -> DpSize(width = 16.dp, height = 19.dp)
            MessageAction.SHARE -> DpSize(width = 21.dp, height = 18.dp)
            MessageAction.FAVORITE -> DpSize(width = 19.dp, height = 19.dp)
            MessageAction.DELETE -> DpSize(width = 19.dp, height = 19.dp)
            MessageAction.TRANSLATE, MessageAction.PIN, MessageAction.UNPIN,
            MessageAction.CHECK_SELECT, MessageAction.VISIT -> DpSize(width = 18.dp, height = 18.dp)
        }
        // The tint draws the icon in the theme's onPrimary colour instead of the drawable's own
        // colours.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}

@Composable
fun MessageActionBar(
    modifier: Modifier = Modifier,
    label: String,
    hiddenActions: ImmutableList<MessageAction>,
    onActionClick: (MessageAction) -> Unit,
    onClick: () -> Unit
) {
    // The label and onClick go to the enclosing MessageButton, and the icons are emitted into its
    // trailing content lambda.
    MessageButton(
        label = label,
        onClick = onClick,
        modifier = modifier
    ) {
        // Every action except the hidden ones, in declaration order
        val actions = remember(hiddenActions) {
            // remember compares hiddenActions with equals, so a fresh list with the same items
            // reuses the cached result; the second overload builds such a list on every call.
            MessageAction.entries.filter { it !in hiddenActions }
        }
        // An empty hiddenActions shows all twelve actions; hiding every action leaves only the
        // label.
        for (action in actions) {
            // One lambda is cached per action, so actionBarIcon gets the same onClick instance
            // until onActionClick or the action changes.
            val onActionClickAction = remember(onActionClick, action) {
                { onActionClick(action) }
            }
            actionBarIcon(action, onActionClickAction)
        }
    }
}

/** The bar of the selection: [selectedCount] and the [actions] it offers; closing drops the selection. */
@Composable
fun MessageActionBar(
    modifier: Modifier?,
    selectedCount: String,
    actions: ImmutableList<MessageAction>,
    onAction: (MessageAction) -> Unit,
    onClose: () -> Unit,
) = MessageActionBar(
    modifier = modifier ?: Modifier,
    label = selectedCount,
    hiddenActions = MessageAction.entries.filter { it !in actions }.toImmutableList(),
    onActionClick = onAction,
    onClick = onClose,
)
