/*
 * Backs an eSIM country picker grouped by region. Creation starts two coroutines: one loads
 * countries, builds five region items and publishes them through items; the other clears the
 * search query, skips the first debounced value, and republishes each later query's result. That
 * result keeps only countries whose names contain the query, ignoring case, and drops regions left
 * empty. Filtering reads regionItems, so a query before loading ends filters an empty list.
 * Tapping a country logs an event, sets the repository filter to that code and emits SelectPlan.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.analytic.event.EsimCountryChosenPressed
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.CountryCodeItem
import com.dorvorio.onphone.ui.list.item.ItemEsimCountries
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.extensions.launchMain
import com.dorvorio.onphone.utils.extensions.sortCountryCodes
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EsimSinglePlanViewModel(
    val esimRepository: EsimRepository,
    private val analyticTracker: AnalyticTracker,
    private val phoneNumberHelper: PhoneNumberHelper
) : BaseViewModel() {

    /**
     * Full unfiltered region list, empty until loading finishes; search results are always derived
     * from it.
     */
    private var regionItems = listOf<ItemEsimCountries>()

    private val mutableItems = MutableLiveData<List<ItemEsimCountries>>()
    val items: LiveData<List<ItemEsimCountries>> = mutableItems

    /**
     * No replay is set, so a SelectPlan emitted while nothing collects actions is lost.
     */
    private val mutableActions = MutableSharedFlow<PlanAction>()
    val actions = mutableActions.asSharedFlow()

    init {
        viewModelScope.launch {
            esimRepository.postSearchQuery(query = "")

            // Filters the region lists by country name whenever the search query changes
            esimRepository.debouncedSearchQuery
                .drop(1)
                .map { query ->
                    if (query.isNotEmpty()) {
                        // A region whose codes are [A, B, C], where only B's country name contains
                        // the query, becomes a new item holding just [B].
                        regionItems
                            .map { item ->
                                val countryCodes = item.isoCodes
                                    .filter { code ->
                                        getCountryName(code).contains(query, true)
                                    }

                                // New items are built here because the originals must keep their
                                // full code lists for later queries.
                                item.region to countryCodes
                            }
                            .filter { it.second.isNotEmpty() }
                            .map { item ->
                                ItemEsimCountries(
                                    region = item.first,
                                    isoCodes = item.second,
                                    phoneNumberHelper = phoneNumberHelper,
                                    onClickAction = ::onClick)
                            }
                    } else {
                        // An empty query restores the complete list.
                        regionItems
                    }
                    }
                    .collect {
                        // viewModelScope runs on the main thread, which LiveData's value setter
                        // requires.
                        mutableItems.value = it
                    }
        }

        // Failures go to the exception handler; the steps below run in order, after getCountries
        // returns.
        viewModelScope.launch(createExceptionHandler()) {
            loadingState.value = true

            esimRepository.getCountries()

            val americasItem = esimRepository
                .filterByCountryCodes(Region.Americas.getCountryCodesForRegion())

            val europeItem = esimRepository
                .filterByCountryCodes(Region.Europe.getCountryCodesForRegion())

            val asiaItem = esimRepository.filterByCountryCodes(
                Region.Asia.getCountryCodesForRegion())

            val africaItem = esimRepository.filterByCountryCodes(
                Region.Africa.getCountryCodesForRegion())

            val oceania = esimRepository.filterByCountryCodes(
                Region.Oceania.getCountryCodesForRegion())

            // List order fixes the display order. Only Americas goes through sortCountryCodes; the
            // other regions keep the order the repository returned.
            regionItems = listOf(
                ItemEsimCountries(
                    Region.Americas,
                    americasItem.sortCountryCodes(),
                    phoneNumberHelper,
                    ::onClick),
                ItemEsimCountries(
                    Region.Europe,
                    europeItem,
                    phoneNumberHelper,
                    ::onClick),
                ItemEsimCountries(
                    Region.Asia,
                    asiaItem,
                    phoneNumberHelper,
                    ::onClick),
                ItemEsimCountries(
                    Region.Africa,
                    africaItem,
                    phoneNumberHelper,
                    ::onClick),
                ItemEsimCountries(
                    Region.Oceania,
                    oceania,
                    phoneNumberHelper,
                    ::onClick)
            )

            // Publishes the unfiltered list even if a search query is already active.
            mutableItems.value = regionItems

            loadingState.value = false
        }
    }

    /**
     * Passed as the click callback to every region item, both full and filtered.
     */
    private fun onClick(item: CountryCodeItem) {
        viewModelScope.launchMain {
            analyticTracker.log(EsimCountryChosenPressed().apply {
                country = item.code
            })

            // The filter is set before the action is emitted, so a collector reacting to
            // SelectPlan already sees it.
            esimRepository.filters = listOf(item.code)
            mutableActions.emit(PlanAction.SelectPlan(item.code))
        }
    }

    /**
     * One-shot navigation events sent through actions rather than items.
     */
    sealed class PlanAction {
        data class SelectPlan(val code: String): PlanAction()
    }
}
