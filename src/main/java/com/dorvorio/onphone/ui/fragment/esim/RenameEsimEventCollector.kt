/*
 * Reacts to events from the rename view model; only a successful rename causes navigation away
 * from the rename fragment.
 */
package com.dorvorio.onphone.ui.fragment.esim

import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel
import kotlinx.coroutines.flow.FlowCollector

class RenameEsimEventCollector(private val fragment: RenameEsimFragment) : FlowCollector<RenameEsimViewModel.RenameEsimEvent> {
    override suspend fun emit(value: RenameEsimViewModel.RenameEsimEvent) {
        // Events are compared by equality, so every other event type is silently ignored.
        if (value == RenameEsimViewModel.RenameEsimEvent.RenameSuccessEvent) {
            // No auth info is passed to the tabs screen.
            val action = RenameEsimFragmentDirections.ActionRenameEsimFragmentToTabsFragment(null)
            // Navigate back to the tabs screen
            navigateSafely(fragment.navController(), action)
        }
    }
}
