package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton

/**
 * Type 0 sets the option flag and any other value sets the feature flag, both to the switch state.
 */
class DeveloperMenuCheckedListener(val fragment: DeveloperMenuFragment, val type: Int): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                fragment.viewModel.setOptionEnabled(isChecked)
            }
            else -> {
                fragment.viewModel.setFeatureEnabled(isChecked)
            }
        }
    }
}
