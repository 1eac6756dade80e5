/*
 * Routes a button's checked change by kind: 0 calls the owner as a function of button and state,
 * and any other kind sets the developer menu's toggle enabled flag.
 */
package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton

class CheckedChangeDispatcher(private val owner: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> { val d = owner as (CompoundButton, Boolean) -> Unit; d(buttonView, isChecked) }
            else -> { val f = owner as DeveloperMenuFragment
        f.debugSettings.setToggleEnabled(isChecked)
     }
        }
    }
}
