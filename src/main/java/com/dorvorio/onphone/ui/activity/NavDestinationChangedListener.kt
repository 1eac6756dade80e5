/*
 * Adapts the navigation controller's destination callback for MainActivity, passing on only the
 * new destination and dropping the controller and the arguments bundle.
 */
package com.dorvorio.onphone.ui.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Forwards navigation destination changes to [MainActivity].
 */
class NavDestinationChangedListener(private val activity: MainActivity) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        activity.onDestinationChanged(destination)
    }
}
