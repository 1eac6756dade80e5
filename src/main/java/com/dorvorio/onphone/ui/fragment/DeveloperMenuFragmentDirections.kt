package com.dorvorio.onphone.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

class DeveloperMenuFragmentDirections private constructor() {
    companion object {
        /** Back to the start destination, which sends a signed-out user to sign-in. */
        fun launchAuth(): NavDirections =
            ActionOnlyNavDirections(R.id.action_developerMenuFragment_to_startDestinationFragment)
    }
}
