/*
 * Turns UI events from the eSIM details view model into navigation, with each event kind mapped to
 * one destination. Every move goes through navigateSafely with the fragment's nav controller.
 * Install instructions and support chat take no arguments, while adding data reuses the details
 * screen's own navigation arguments.
 */
package com.dorvorio.onphone.ui.fragment.esim

import androidx.navigation.ActionOnlyNavDirections
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class EsimDetailsFlowCollector(
    val fragment: EsimDetailsFragment
) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        when (event) {
            is UiEvent.InstallInstructions -> {
                navigateSafely(
                    fragment.navController,
                    ActionOnlyNavDirections(R.id.action_global_installInstructionsFragment)
                )
            }
            is UiEvent.AddData -> {
                // Forwards this screen's country code and plan id to the plan selection
                // destination, with the middle flag fixed to true.
                val action = AppNavDirections.EsimSelectPlanAction(
                    fragment.navArgs.countryCode,
                    true,
                    fragment.navArgs.planId
                )
                navigateSafely(fragment.navController, action)
            }
            UiEvent.SupportChat -> {
              navigateSafely(
                    fragment.navController,
                    ActionOnlyNavDirections(R.id.action_global_supportChatFragment)
                )
            }
        }
    }
}
