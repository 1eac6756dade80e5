/*
 * Function object that logs an edit-press analytics event, then navigates from the given details
 * fragment to the eSIM countries destination.
 */
package com.dorvorio.onphone.ui.fragment.esim

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.domain.analytic.event.EditEsimPressed
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely

class EditEsimAction(private val fragment: EsimDetailsFragment) : () -> Unit {
    override fun invoke() {
        // Logging comes before navigation, so the press is recorded whatever the navigation does.
        fragment.analyticTracker.log(EditEsimPressed)
        val action = AppNavDirections.EsimCountriesAction(true, false)
        navigateSafely(fragment.navController, action)
    }
}
