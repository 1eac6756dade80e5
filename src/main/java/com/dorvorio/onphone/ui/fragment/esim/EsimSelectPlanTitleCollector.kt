/*
 * For each UiState, sets the toolbar title to the country or region name for state.countryCode and
 * then applies the matching region theme. The title step is skipped when getToolbar returns null,
 * but the theme still updates.
 */
package com.dorvorio.onphone.ui.fragment.esim

import com.dorvorio.onphone.utils.extensions.getCountryOrRegionName
import com.dorvorio.onphone.viewmodel.esim.EsimSelectPlanViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for handling UI state updates
 */
class EsimSelectPlanTitleCollector(private val fragment: EsimSelectPlanFragment) : FlowCollector<EsimSelectPlanViewModel.UiState> {
    override suspend fun emit(value: EsimSelectPlanViewModel.UiState) {
        val state = value
        // Update toolbar title
        fragment.getToolbar()?.apply {
            title = getCountryOrRegionName(context, state.countryCode)
        }

        // Update region theme
        fragment.updateRegionTheme(state.countryCode)
    }
}
