/*
 * Handles a switch change by kind: 0 turns check-in reminders on or off, and any other kind
 * updates today's business hours with a copy whose isEnabled matches the new state.
 */
package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class FragmentCheckedChangeListener(private val fragment: BaseFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (fragment as CheckInFragment).viewModel.switchCheckInRemind(isChecked)
            else -> (fragment as BusinessHoursSettingsFragment)
        .apply { updateDay(todayHours.copy(isEnabled = isChecked)) }
        }
    }
}
