/*
 * Passes the checked id to the paywall's updateRadioBackgrounds when one of the three subscription
 * options is selected; any other id, such as -1 when the group is cleared, is ignored.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.widget.RadioGroup
import com.dorvorio.onphone.R

class AuthSelectNumberPaywallRadioListener(
    val paywall: AuthSelectNumberPaywall
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.subscriptionSelectorWeekly -> {
                paywall.updateRadioBackgrounds(checkedId)
            }
            R.id.subscriptionSelectorWeeklyTrial -> {
                paywall.updateRadioBackgrounds(checkedId)
            }
            R.id.subscriptionSelectorYearly -> {
                paywall.updateRadioBackgrounds(checkedId)
            }
        }
    }
}
