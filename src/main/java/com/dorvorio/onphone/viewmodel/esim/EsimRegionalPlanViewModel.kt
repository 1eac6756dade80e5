/*
 * Builds five regional eSIM entries, each counting what the repository returns for that region's
 * country codes, and narrows them as the debounced search query changes. The init block turns each
 * query into a filtered list and posts it to the LiveData the screen observes. A tap logs an
 * analytics event, then emits a SelectPlan event on a shared flow.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.analytic.event.RegionalPlanChosenPressed
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.ui.list.item.ItemEsimRegional
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.extensions.launchMain
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

class EsimRegionalPlanViewModel(
    esimRepository: EsimRepository,
    private val analyticTracker: AnalyticTracker
) : BaseViewModel() {


    /**
     * One-shot events for the screen; SelectPlan carries the chosen region's code.
     */
    sealed class UiEvent {
        data class SelectPlan(val code: String) : UiEvent()
    }

    /**
     * Counts are computed once at construction; filtered copies reuse them, so a region keeps its
     * full count even when only some of its countries match.
     */
    val items: List<ItemEsimRegional> = listOf(
        ItemEsimRegional(
            Region.Global,
            esimRepository.filterByCountryCodes(Region.Global.getCountryCodesForRegion()).size,
            ::onClick
        ),
        ItemEsimRegional(
            Region.Americas,
            esimRepository.filterByCountryCodes(Region.Americas.getCountryCodesForRegion()).size,
            ::onClick
        ),
        ItemEsimRegional(
            Region.Europe,
            esimRepository.filterByCountryCodes(Region.Europe.getCountryCodesForRegion()).size,
            ::onClick
        ),
        ItemEsimRegional(
            Region.Asia,
            esimRepository.filterByCountryCodes(Region.Asia.getCountryCodesForRegion()).size,
            ::onClick
        ),
        ItemEsimRegional(
            Region.Africa,
            esimRepository.filterByCountryCodes(Region.Africa.getCountryCodesForRegion()).size,
            ::onClick
        ),
    )

    /**
     * Seeded with the full list so observers see every region before the first query arrives.
     */
    private val itemsLiveData: MutableLiveData<List<ItemEsimRegional>> = MutableLiveData(items)
    val itemsLive = itemsLiveData

    /**
     * No replay or buffer: emit drops the event if nothing is collecting, otherwise suspends until
     * collectors take it.
     */
    private val mutableEvents =
        MutableSharedFlow<UiEvent>()  // private mutable shared flow

    val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()// publicly exposed as read-only shared flow

    /**
     * postValue allows posting off the main thread; if several posts land before it runs, only the
     * last is delivered.
     */
    init {

        // Keep only the regions that contain a country whose name matches the query
        esimRepository.debouncedSearchQuery.map { query ->
            if (query.isNotEmpty()) {
                // A region stays if any of its country names contains the query, ignoring case;
                // for example "fra" keeps a region whose country name includes "France".
                items.map { region ->
                    region to region.region.getCountryCodesForRegion()
                        .filter { it.getCountryName().contains(query, true) }
                }.filter { (_, filteredCountryCodes) -> filteredCountryCodes.isNotEmpty() }
                    .map { (region, _) ->
                        ItemEsimRegional(region.region, region.countriesCount, ::onClick)
                    }
            } else {
                // An empty query restores the unfiltered list.
                items
            }
        }.collectIn(viewModelScope) { items -> itemsLiveData.postValue(items) }

    }


    private fun onClick(region: Region) {
        viewModelScope.launchMain {
            RegionalPlanChosenPressed().apply {
                this.region = region.code
            }.let {
                analyticTracker.log(it)
            }
            // Logged first, then emitted inside the coroutine because emit suspends.
            mutableEvents.emit(UiEvent.SelectPlan(region.code))
        }
    }
}
