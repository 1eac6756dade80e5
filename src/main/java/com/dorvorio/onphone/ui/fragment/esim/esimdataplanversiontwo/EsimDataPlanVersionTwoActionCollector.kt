/*
 * Turns each action of the eSIM V2 plan list into navigation: routes go through navigateSafely on
 * the fragment's controller, and back goes to the fragment's own back step.
 */
package com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.AppNavigation.ContactNavActions
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanVersionTwoViewModel.Action
import kotlinx.coroutines.flow.FlowCollector

/** Opens what each action of the eSIM V2 plan list names. */
internal class EsimDataPlanVersionTwoActionCollector(
    private val fragment: EsimDataPlanVersionTwoFragment
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        // Looked up once per action, before the when, so each branch uses the controller that is
        // current when the action is emitted.
        val navController = fragment.navController()
        when (value) {
            is Action.OpenCountries -> navController.navigateSafely(AppNavDirections.EsimCountriesAction(value.isSelfPlan, value.isCustom))
            is Action.SelectPlan -> navController.navigateSafely(AppNavDirections.actions.esimSelectPlanAction(value.code))
            Action.OnBackClick -> fragment.navigateBack()
            // Closing the native ad goes to the contact navigation's close-ads route, flagged as
            // coming from the native ad.
            Action.OnCloseNativeAdsCLick -> navController.navigateSafely(ContactNavActions.closeNativeAdsDirections(fromNativeAds = true))
        }
    }
}
