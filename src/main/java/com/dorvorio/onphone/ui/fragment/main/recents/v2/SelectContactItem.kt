/*
 * Records a contact chosen from the dialogue list along with its on-screen bounds. Both go into
 * shared Compose states, and a null rect is stored as null.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import com.dorvorio.onphone.ui.list.item.DialogueListItem

internal class SelectContactItem(
    private val bounds: MutableState<Rect?>,
    private val selectedItem: MutableState<DialogueListItem.ContactItem?>
) : (Rect?, DialogueListItem.ContactItem) -> Unit {
    override fun invoke(rect: Rect?, item: DialogueListItem.ContactItem) {
        bounds.value = rect
        selectedItem.value = item
    }
}
