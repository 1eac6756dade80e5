/*
 * Renders the context menu entries for one dialogue into the caller's ColumnScope, in a fixed
 * order: add contact, SMS, call, copy, block, pin, delete. Each entry's click handler is a small
 * Function0 object that receives the same onDismiss and item. Every entry except copy forwards a
 * UiEvent through onEvent, while copy uses scope and clipboard instead. Which entries appear, and
 * which labels and icons they show, depend on the item's contact, blocked and pinned state and on
 * actions.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.menu.appContextMenuItem
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2.UiEvent
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope

// Entries of the dialogue context menu; SMS and CALL are left out when they are listed in [actions].
internal class DialogueContextMenuContent(
    private val item: ContactItem,
    private val actions: PersistentList<DialogueMenuAction>,
    private val onDismiss: () -> Unit,
    private val onEvent: (UiEvent) -> Unit,
    private val scope: CoroutineScope,
    private val clipboard: Clipboard
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The add contact entry appears only when the item has no linked contact.
        if (item.contact == null) {
            val addContactText = stringResource(R.string.add_contact_text)
            appContextMenuItem(
                columnScope,
                iconRes = R.drawable.ic_profile_open_contact,
                text = addContactText,
                onClick = AddContactAction(onDismiss, onEvent, item)
            )
        }
        if (!actions.contains(DialogueMenuAction.SMS)) {
            val sendSmsText = stringResource(R.string.compose_text)
            appContextMenuItem(
                columnScope,
                iconRes = R.drawable.ic_sms_TAB,
                text = sendSmsText,
                onClick = DialogueClickAction(onDismiss, onEvent, item)
            )
        }
        if (!actions.contains(DialogueMenuAction.CALL)) {
            val dialText = stringResource(R.string.call_text)
            // Only the call entry sets its own icon size, 21 by 21 dp; the other entries use
            // appContextMenuItem's default.
            val iconSize = DpSize(21.dp, 21.dp)
            appContextMenuItem(
                columnScope,
                iconRes = R.drawable.ic_dial_padding,
                text = dialText,
                onClick = CallAction(onDismiss, onEvent, item),
                iconSize = iconSize
            )
        }
        val copyText = stringResource(R.string.copy_text)
        appContextMenuItem(
            columnScope,
            iconRes = R.drawable.ic_snack_bar_copy,
            text = copyText,
            onClick = CopyNumberAction(onDismiss, scope, clipboard, item)
        )
        // A single block entry works as a toggle: its label reads unblock when item.isBlocked is
        // true and block otherwise. The icon and the UpdateBlocked event stay the same in both
        // cases.
        val blockText = stringResource(
            if (item.isBlocked) R.string.unblock_text else R.string.block_text
        )
        appContextMenuItem(
            columnScope,
            iconRes = R.drawable.ic_block_outline,
            text = blockText,
            onClick = UpdateBlockedAction(onDismiss, onEvent, item)
        )
        // Pin state is read from the dialogue, not from the item itself; a pinned dialogue shows
        // the unpin label with a check-mark icon.
        val isPinned = item.dialogue.isPinned
        val pinResId = if (isPinned) {
            R.string.unpin_text
        } else {
            R.string.pin_text
        }
        val pinText = stringResource(pinResId)
        val pinIconRes = if (isPinned) {
            R.drawable.ic_check_mark
        } else {
            R.drawable.ic_tab_dialog_pin
        }
        appContextMenuItem(
            columnScope,
            iconRes = pinIconRes,
            text = pinText,
            onClick = UpdatePinnedAction(onDismiss, onEvent, item)
        )
        // Delete is the last entry, so its 16 dp bottom padding sits under the menu's final row;
        // it is passed by position, unlike the named arguments used above.
        val deleteModifier = Modifier.padding(bottom = 16.dp)
        val deleteText = stringResource(R.string.delete_text)
        // The error color and isDestructive set delete apart from the other entries.
        val contentColor = MaterialTheme.colorScheme.error
        appContextMenuItem(
            columnScope,
            deleteModifier,
            R.drawable.ic_dialog_delete_text,
            deleteText,
            DeleteAction(onDismiss, onEvent, item),
            contentColor = contentColor,
            isDestructive = true
        )
    }
}
