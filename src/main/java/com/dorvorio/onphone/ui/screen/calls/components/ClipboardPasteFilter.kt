package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuComponent
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuKeys

// Keeps only "select all", "copy" and the custom paste item in the context menu.
internal object ClipboardPasteFilter : (TextContextMenuComponent) -> Boolean {
    /**
     * Keys are compared by identity (===), so a component passes only if it holds one of these
     * exact key objects. Every other item is removed.
     */
    override fun invoke(component: TextContextMenuComponent): Boolean =
        component.key === TextContextMenuKeys.SelectAllKey ||
            component.key === TextContextMenuKeys.CopyKey ||
            component.key === pasteKey
}
