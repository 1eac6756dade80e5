package com.dorvorio.onphone.ui.fragment.esim

import androidx.core.view.isVisible
import com.dorvorio.onphone.R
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
            // added to each one. NOT_ACTIVE, SCHEDULED and EXPIRED share one color.
            EsimPlanStatus.ACTIVE -> R.color.green
            EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED -> R.color.status_inactive
            EsimPlanStatus.EXPIRED -> R.color.status_inactive
        }
        
        val planStateText = when (state.status) {
            EsimPlanStatus.ACTIVE -> R.string.active_plan
            EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED -> R.string.not_active
            EsimPlanStatus.EXPIRED -> R.string.expired
        }

        // Update plan title
        binding.valueText.text = state.esimName ?: fragment.getString(R.string.added_plan)

        // Update add more data button
        binding.primaryButton.setOnClickListener { fragment.viewModel.onAddMoreDataClicked() }

        // Update add more data section based on status
        val showAddMoreData = when (state.status) {
            // The add-more-data section and the traffic line are visible only for ACTIVE and
            // EXPIRED.
            EsimPlanStatus.ACTIVE, EsimPlanStatus.EXPIRED -> true
            EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED -> false
        }
        binding.primaryButton.isVisible = showAddMoreData

        // Update traffic display
        val showTraffic = when (state.status) {
            EsimPlanStatus.ACTIVE, EsimPlanStatus.EXPIRED -> true
            EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED -> false
        }
        binding.noteText.isVisible = showTraffic
        binding.noteText.text = "${state.remainingData} ${fragment.context?.getString(R.string.mb)}"

        // Update progress based on status
        binding.progressBar.progress = when (state.status) {
            // The bar is full only for ACTIVE. Every other status shows 0.
            EsimPlanStatus.ACTIVE -> 100
            EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED, EsimPlanStatus.EXPIRED -> 0
        }

        // Update status text
        binding.statusText.text = fragment.context?.getString(planStateText)
        // Falls back to color 0 when the fragment has no context.
        binding.statusText.setTextColor(fragment.context?.getColor(planStateColor) ?: 0)

        // Update validity text
        binding.labelText.text = fragment.context?.getString(
            when (state.status) {
                EsimPlanStatus.ACTIVE -> R.string.traffic_used
                EsimPlanStatus.NOT_ACTIVE, EsimPlanStatus.SCHEDULED -> R.string.plan_will_be_activated
                EsimPlanStatus.EXPIRED -> R.string.extend_internet
            }
        )

        // Update available countries
        val countryItems = state.countries.map { EsimAvailableCountryItem(getCountryName(it)) }
        // The first item has a blank name and carries the action handler. The countries follow in
        // state order, so three countries give four items.
        RecyclerBindingAdapters.bindItems(
            binding.detailList,
            listOf(
                EsimAvailableCountryItem("", EditEsimAction(fragment))
            ) + countryItems
        )

        // Update title text based on region
        val region = state.countryCode.findRegionByCode()
        // An unknown region code with exactly one country titles the screen with that country
        // code. A known region titles it with the region code when the counts match, and only the
        // counts are compared. Anything else, an empty country list included, uses "custom_plan".
        if (region == null && state.countries.size == 1) {
            with(EsimDetailsFragment) { fragment.bindRegionText(binding.priceText, state.countryCode) }
        } else if (region != null && region.getCountryCodesForRegion().size == state.countries.size) {
            with(EsimDetailsFragment) { fragment.bindRegionText(binding.priceText, region.code) }
        } else {
            with(EsimDetailsFragment) { fragment.bindRegionText(binding.priceText, "custom_plan") }
        }
    }
}
