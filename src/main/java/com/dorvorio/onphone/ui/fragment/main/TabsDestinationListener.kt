/*
 * Forwards each navigation destination change to the hosting MainActivity's onDestinationChanged,
 * passing only the destination.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dorvorio.onphone.ui.activity.MainActivity

class TabsDestinationListener(
    private val fragment: TabsFragment
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The cast throws ClassCastException if another activity hosts the fragment, and
        // requireActivity throws when the fragment is detached.
        with(fragment.requireActivity() as MainActivity) {
            onDestinationChanged(destination)
        }
    }
}
