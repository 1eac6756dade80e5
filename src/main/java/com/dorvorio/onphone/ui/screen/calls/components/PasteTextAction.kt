/*
 * Click action for the custom paste item: hands the stored text to the callback first, then closes
 * the menu session.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession

internal class PasteTextAction(
    private val onTextSelected: (String) -> Unit,
    private val text: String,
) : (TextContextMenuSession) -> Unit {
    override fun invoke(session: TextContextMenuSession) {
        onTextSelected(text)
        session.close()
    }
}
