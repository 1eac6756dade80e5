package com.dorvorio.onphone.ui.fragment.checkin.new_

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

/**
 * Where the check-in v2 screen goes: the paywall through the graphs' check-in action. The graphs
 * hold no destination for its congrats dialogs, so those directions name none and
 * navigateSafely leaves the user on the screen.
 */
internal object CheckInNavigation {
    fun nextStep(isSubscription: Boolean, isTopUp: Boolean): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkInFragment_to_paywallFragment)

    fun setup(isSubscribed: Boolean, coins: Int): NavDirections = ActionOnlyNavDirections(0)

    fun successSubscription(): NavDirections = ActionOnlyNavDirections(0)
}
