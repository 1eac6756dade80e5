/*
 * Clears the view model's send-to-future flag whenever the watched view gains focus; losing focus
 * changes nothing.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View

class DialogueFocusChangeListener(private val fragment: DialogueFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) fragment.viewModel.setSendToFuture(false)
    }
}
