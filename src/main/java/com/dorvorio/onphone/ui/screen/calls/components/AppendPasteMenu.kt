/*
 * Builds the extra paste entry for a text field's context menu from the text on the clipboard when
 * the menu is built. When that entry is chosen, the text goes to onPaste.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.builder.item
import androidx.compose.ui.platform.ClipboardManager

internal class AppendPasteMenu(
    private val clipboardManager: ClipboardManager,
    private val pasteLabel: String,
    private val onPaste: (String) -> Unit,
) : (TextContextMenuBuilderScope) -> Unit {
    override fun invoke(scope: TextContextMenuBuilderScope) {
        val clip = clipboardManager.getText()?.text
        // A null or empty clipboard adds nothing, not even the separators.
        if (!clip.isNullOrEmpty()) {
            scope.separator()
            scope.item(
                key = pasteKey,
                label = pasteLabel,
                onClick = PasteTextAction(onPaste, clip),
            )
            scope.separator()
        }
    }
}
