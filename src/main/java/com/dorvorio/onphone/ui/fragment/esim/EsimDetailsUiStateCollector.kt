package com.dorvorio.onphone.ui.fragment.esim

import androidx.core.view.isVisible
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.list.item.EsimAvailableCountryItem
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.extensions.findRegionByCode
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for handling UI state updates
 */
class EsimDetailsUiStateCollector(private val fragment: EsimDetailsFragment): FlowCollector<EsimDetailsViewModel.UiState> {
    override suspend fun emit(value: EsimDetailsViewModel.UiState) {
        val state = value
        // When the view binding is gone, the state is dropped without touching any view.
        val binding = fragment.binding ?: return
        
        // Determine plan state color and text based on status
        val planStateColor = when (state.status) {
            // Every status mapping here has no else branch, so a new EsimPlanStatus value must be
            // added to each one. INACTIVE, WAITING_FOR_ACTIVATION and LIMITED share one color.
            EsimPlanStatus.UNLIMITED -> 2131099925
            EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION -> 2131100630
            EsimPlanStatus.LIMITED -> 2131100630
        }
        
        val planStateText = when (state.status) {
            EsimPlanStatus.UNLIMITED -> 2132017192
            EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION -> 2132018062
            EsimPlanStatus.LIMITED -> 2132017738
        }

        // Update plan title
        binding.planTitle.text = state.esimName ?: fragment.getString(2132017218)

        // Update add more data button
        binding.addMoreDataButton.setOnClickListener(androidx.navigation.ui.b(5, state, fragment))

        // Update add more data section based on status
        val showAddMoreData = when (state.status) {
            // The add-more-data section and the traffic line are visible only for UNLIMITED and
            // LIMITED.
            EsimPlanStatus.UNLIMITED, EsimPlanStatus.LIMITED -> true
            EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION -> false
        }
        binding.planDetailsAddMoreData.isVisible = showAddMoreData

        // Update traffic display
        val showTraffic = when (state.status) {
            EsimPlanStatus.UNLIMITED, EsimPlanStatus.LIMITED -> true
            EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION -> false
        }
        binding.planDetailsTraffic.isVisible = showTraffic
        binding.planDetailsTraffic.text = "${state.remainingData} ${fragment.context?.getString(2132017946)}"

        // Update progress based on status
        binding.planProgress.progress = when (state.status) {
            // The bar is full only for UNLIMITED. Every other status shows 0.
            EsimPlanStatus.UNLIMITED -> 100
            EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION, EsimPlanStatus.LIMITED -> 0
        }

        // Update status text
        binding.planStatusText.text = fragment.context?.getString(planStateText)
        // Falls back to color 0 when the fragment has no context.
        binding.planStatusText.setTextColor(fragment.context?.getColor(planStateColor) ?: 0)

        // Update validity text
        binding.planValidityText.text = fragment.context?.getString(
            when (state.status) {
                EsimPlanStatus.UNLIMITED -> 2132018419
                EsimPlanStatus.INACTIVE, EsimPlanStatus.WAITING_FOR_ACTIVATION -> 2132018210
                EsimPlanStatus.LIMITED -> 2132017743
            }
        )

        // Update available countries
        val countryItems = state.countries.map { EsimAvailableCountryItem(getCountryName(it)) }
        // The first item has a blank name and carries the action handler. The countries follow in
        // state order, so three countries give four items.
        RecyclerBindingAdapters.bindItems(
            binding.planDetailsAvailableCountries,
            listOf(
                EsimAvailableCountryItem("", EsimDetailsHandleUiStateAction(fragment))
            ) + countryItems
        )

        // Update title text based on region
        val region = findRegionByCode(state.countryCode)
        // An unknown region code with exactly one country titles the screen with that country
        // code. A known region titles it with the region code when the counts match, and only the
        // counts are compared. Anything else, an empty country list included, uses "custom_plan".
        if (region == null && state.countries.size == 1) {
            EsimDetailsFragment.bindRegionText(fragment, binding.tvTitle, state.countryCode)
        } else if (region != null && region.getCountryCodesForRegion().size == state.countries.size) {
            EsimDetailsFragment.bindRegionText(fragment, binding.tvTitle, region.code)
        } else {
            EsimDetailsFragment.bindRegionText(fragment, binding.tvTitle, "custom_plan")
        }
    }
}
