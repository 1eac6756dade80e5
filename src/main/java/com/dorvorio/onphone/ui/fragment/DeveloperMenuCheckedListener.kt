package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton

/**
 * Type 0 sets the show-provider flag and any other value the debug toggle, both to the switch state.
 */
class DeveloperMenuCheckedListener(val fragment: DeveloperMenuFragment, val type: Int): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                fragment.setShowProvider(isChecked)
            }
            else -> {
                fragment.debugSettings.setToggleEnabled(isChecked)
            }
        }
    }
}
