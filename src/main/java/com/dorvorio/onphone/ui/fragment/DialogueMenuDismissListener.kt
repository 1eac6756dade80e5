/*
 * Flips the media-expanded state in the dialogue view model every time the popup menu is
 * dismissed.
 */
package com.dorvorio.onphone.ui.fragment

import androidx.appcompat.widget.PopupMenu

class DialogueMenuDismissListener(private val fragment: DialogueFragment) :
    PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) {
        fragment.viewModel.toggleMediaExpanded()
    }
}
