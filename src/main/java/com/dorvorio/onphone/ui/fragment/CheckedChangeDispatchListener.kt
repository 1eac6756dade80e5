package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton

/**
 * With caseIndex 0, target must be a (CompoundButton, Boolean) -> Unit. Otherwise target is a
 * DeveloperMenuFragment, and its debug toggle follows the checked state.
 */
class CheckedChangeDispatchListener(
    private val target: Any,
    private val caseIndex: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (CompoundButton, Boolean) -> Unit).invoke(
                    buttonView,
                    isChecked
                )
            }
            else -> {
                val fragment = target as DeveloperMenuFragment
                fragment.debugSettings.setToggleEnabled(isChecked)
            }
        }
    }
}
