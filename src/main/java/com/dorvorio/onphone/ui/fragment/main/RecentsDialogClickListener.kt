/*
 * Action 0 dismisses the dialog held in cantVoiceDialog. Any other code hides the binding's
 * container, and does nothing when the binding or the container is null.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.view.View

class RecentsDialogClickListener constructor(private val fragment: RecentsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> { fragment.cantVoiceDialog.value.dismiss() }
            else -> { fragment.binding?.container?.visibility = View.GONE }
        }
    }
}
