/*
 * Navigates the numbers screen to a number screen for the number carried by a selection event,
 * packaged as a no-argument callable so it can run later.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel
import com.dorvorio.onphone.utils.extensions.navController

/**
 * item must be a SelectNewNumber. Any other event type makes invoke throw ClassCastException.
 */
class NavigateToNumberAction(
    val fragment: MyNumbersFragment,
    val item: MyNumbersViewModel.Event
) : () -> Unit {

    /**
     * The fragment's nav controller is looked up at the moment invoke runs, not when the action is
     * built.
     */
    override fun invoke() {
        navigateSafely(
            fragment.navController(),
            AppNavDirections.NumberWithoutVerificationAction(
                (item as MyNumbersViewModel.Event.SelectNewNumber).number
            )
        )
    }
}
