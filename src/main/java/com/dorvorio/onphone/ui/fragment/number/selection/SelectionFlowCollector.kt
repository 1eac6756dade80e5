/*
 * Maps the country-selection events to navigation from SelectSocialNetworkFromCategoryFragment. A
 * chosen country opens number selection for its ISO code and types. A chosen service opens either
 * the "Other" screen or the country screen for that service.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class SelectionFlowCollector(private val fragment: SelectSocialNetworkFromCategoryFragment) : FlowCollector<Event> {

    override suspend fun emit(value: Event) {
        val navController = fragment.findNavController()
        // CountrySelected always sends an empty serviceName, and its types are copied into an
        // array for the directions.
        when (value) {
            is Event.CountrySelected -> navController.navigateSafely(
                SelectNewNumberFragmentDirections.ToSelectNumberAction(
                    isoCode = value.isoCode,
                    types = value.types.toTypedArray(),
                    serviceName = ""
                )
            )
            is Event.ServiceSelected ->
                if (value.serviceName.equals("Other", true)) {
                    // The match ignores case, so "other" or "OTHER" also lands here; every other
                    // name is passed on to the per-service screen.
                    navController.navigateSafely(AppNavDirections.OtherAction(false))
                } else {
                    navController.navigateSafely(AppNavDirections.SelectCountrySocialNetworkAction(value.serviceName, false, null))
                }
        }
    }
}
