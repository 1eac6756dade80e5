/*
 * Clears the stored anchor bounds and the pressed contact item in one call by setting both to
 * null, so neither is left set without the other.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.dorvorio.onphone.ui.list.item.DialogueListItem

private class ClearAnchorAction(
    private val anchorBounds: MutableState<Rect?>,
    private val pressedAnchor: MutableState<DialogueListItem.ContactItem?>,
) : () -> Unit {
    override fun invoke() {
        anchorBounds.value = null
        pressedAnchor.value = null
    }
}
