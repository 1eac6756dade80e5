/*
 * Click handler for the copy entry: it closes the menu at once, then copies the item's number in a
 * coroutine on the given scope, because the clipboard write suspends.
 */
package com.dorvorio.onphone.ui.screen.dialogues

import androidx.compose.ui.platform.Clipboard
import com.dorvorio.onphone.ui.list.item.DialogueListItem.ContactItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyNumberAction(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val clipboard: Clipboard,
    private val item: ContactItem
) : Function0<Unit> {
    override fun invoke() {
        onDismiss()
        scope.launch { copyNumberCoroutine(clipboard, item) }
    }
}
