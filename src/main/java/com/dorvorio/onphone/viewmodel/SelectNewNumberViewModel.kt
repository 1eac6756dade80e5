/*
 * Builds the lists for choosing a new number: a country list, a social network list, and a list of
 * countries read from a spreadsheet page for the chosen network. onConnectionEnabled starts all
 * three loads. Each load publishes a full list and keeps a copy that the search and filter methods
 * narrow without reloading. Pressing a network item stores its page id and emits ServiceSelected,
 * and getCountriesFromSheet reads that id, so it must be set before that load. Pressing a country
 * item emits CountrySelected with number types; for sheet countries it also replaces the
 * repository's selected providers.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.analytic.event.BrandPressed
import com.dorvorio.onphone.domain.model.GetNumberOnceConfig
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.CountryResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetAvailableCountries
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.SelectNewNumberCountryItem
import com.dorvorio.onphone.ui.list.item.SocialNetworkItem
import com.dorvorio.onphone.ui.list.item.TextLabelItem
import com.dorvorio.onphone.utils.getCountryName
import com.opencsv.CSVReaderBuilder
import com.xwray.groupie.viewbinding.BindableItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.StringReader
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.Locale

class SelectNewNumberViewModel(
    val getAvailableCountries: GetAvailableCountries,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val appRepository: AppRepository,
    private val numbersRepository: NumbersRepository,
    private val analyticTracker: AnalyticTracker
) : BaseViewModel() {
    private val _countryItems = MutableLiveData<List<BindableItem<*>>>()
    val countryItemsLive = _countryItems
    /**
     * Unfiltered country list, kept so that filterItems can restore it when the query is empty.
     */
    private var allCountryItems: List<BindableItem<*>> = listOf()

    private val _socialItems = MutableLiveData<List<BindableItem<*>>>()
    val socialItemsLive = _socialItems
    private val _loadError = MutableLiveData<Boolean>()
    val loadErrorLive = _loadError
    private var allSocialItems = listOf<BindableItem<*>>()
    /** The social list under the names the category screen reads. */
    val socialNetworkItems get() = _socialItems
    val allSocialNetworkItems get() = allSocialItems
    var selectedCategory = ""

    private val _socialCountryItems = MutableLiveData<List<BindableItem<*>>>()
    val socialCountryItemsLive = _socialCountryItems
    private var allSocialCountryItems = listOf<BindableItem<*>>()

    /**
     * This flow has no replay and no buffer, so an event emitted while nothing collects eventsFlow
     * is dropped.
     */
    private val events = MutableSharedFlow<Event>()
    val eventsFlow = events.asSharedFlow()
    /**
     * The order matters: loadCountries ranks countries by their index here in descending order, so
     * US comes first, then GB, CA and AU.
     */
    private val priorityRegions = listOf("AU", "CA", "GB", "US")
    /**
     * Number types for each country code, merged by union across loads. They are read when an item
     * in the plain country list is pressed.
     */
    private val numberTypesByCountry = LinkedHashMap<String, List<CountryNumberType>>()

    private val _filterModeFlow = MutableStateFlow(FILTER_MODE_COUNTRIES)
    val filterModeLive: LiveData<Int> = _filterModeFlow.asLiveData()
    /**
     * This starts as null while the flow starts at FILTER_MODE_COUNTRIES, so until setFilterMode
     * runs, filterItems takes the social network branch.
     */
    var filterMode : Int? = null

    var selectedPageId = ""
    private val countryCodes = ArrayList<String>()
    private val socialCountryCodes = ArrayList<String>()
    /**
     * This list is parallel to socialCountryCodes: entry i is the sheet row for the code at index
     * i.
     */
    private val socialCountryMaps = ArrayList<HeaderToBooleanMap>()
    /**
     * Gathers the number types of every sheet country. Neither reset nor getCountriesFromSheet
     * clears it.
     */
    private val socialNumbersConfig = LinkedHashSet<CountryNumberType>()
    private var searchQuery = ""
    private val numberOnceConfig = GetNumberOnceConfig()

    override fun onConnectionEnabled() {
        getCountriesFromSheet()
        viewModelScope.launch(createExceptionHandler()) {
            loadCountries()
        }.invokeOnCompletion {
            if (it != null) {
                baseProgress.value = false
                _loadError.value = true
            }
        }
        viewModelScope.launch(createExceptionHandler()) {
            loadSocialNetworks()
        }.invokeOnCompletion {
            if (it != null) {
                baseProgress.value = false
                _loadError.value = true
            }
        }
    }

    /**
     * Clears only the state that comes from the sheet. The country list, the social list,
     * numberTypesByCountry and socialNumbersConfig are kept.
     */
    fun reset() {
        selectedPageId = ""
        countryCodes.clear()
        socialCountryCodes.clear()
        numbersRepository.selectedProviders.clear()
        socialCountryMaps.clear()
        searchQuery = ""
    }

    fun searchSocialCountries(query: String) {
        searchQuery = query
        if (query.isEmpty()) {
            _socialCountryItems.value = allSocialCountryItems
            return
        }
        // Label items are not SelectNewNumberCountryItem, so any non-empty query drops them. An
        // item matches on the country name derived from its code or on its dial code; for example,
        // the query "44" matches an item whose numberCode is "+44".
        _socialCountryItems.value = allSocialCountryItems.filter {
            it is SelectNewNumberCountryItem && (it.countryCode.lowercase(Locale.getDefault())
                .getCountryName().contains(query, true)
                    || it.numberCode.contains(query, true))
        }
    }

    fun getCountriesFromSheet() {
        // Emptied first so that the previous network's countries do not stay on screen while the
        // new sheet loads.
        _socialCountryItems.value = emptyList()
        viewModelScope.launch(createExceptionHandler()) {
            baseProgress.value = true
            // Fetches the page of the last pressed network item. The body is read once as text and
            // then parsed twice.
            val spreadSheet = getAvailableCountries.getSpreadSheet(selectedPageId)
            val inputString = spreadSheet.string()
            countryCodes.clear()
            socialCountryCodes.clear()
            val codeReader = CSVReaderBuilder(StringReader(inputString)).build()

            try {
                // reads the code column until readNext() returns null and `!!` ends the loop
                while (true) {
                    val line = codeReader.readNext()!!
                    countryCodes.add(line[1])
                }
            } catch (e: Exception) {
                // Drops the header row's cell, so index i in countryCodes lines up with data row i
                // below.
                countryCodes.removeAt(0)
                val rowReader = CSVReaderBuilder(StringReader(inputString)).build()

                //read rows
                val rows = LinkedList<Array<String>>()
                while (rowReader.peek() != null) {
                    val line = rowReader.readNext()
                    if (line != null) {
                        rows.add(line)
                    }
                }

                //read header
                val header = rows.removeAt(0)

                //after header: create maps of keys with booleans
                val rowKeyPairs= rows.map { row ->
                    header.mapIndexed { index, headerElement ->
                        Pair(headerElement, when {
                            // A cell counts as true only if it contains "true" in any letter case.
                            // For example, header [c0, code, w, t] and row [x, US, TRUE, ""] give
                            // {c0=false, code=false, w=true, t=false}.
                            row[index].isEmpty() -> false
                            row[index].contains("true", true) -> true
                            else -> false
                        })
                    }.toMap()
                }

                //store maps where one key has "true" value
                for ((index, row) in rowKeyPairs.withIndex()) {
                    // Rows with no true cell are dropped together with their code, which keeps
                    // socialCountryMaps and socialCountryCodes aligned by index. In the example
                    // above, US is kept.
                    if (row.values.any { it }) {
                        socialCountryMaps.add(row)
                        socialCountryCodes.add(countryCodes[index])
                    }
                }

                //reset selected providers
                numbersRepository.selectedProviders.clear()

                //show the countries
                _socialCountryItems.value = listOf()
                viewModelScope.launch(createExceptionHandler()) {
                    loadCountriesFromSocialNetwork()
                }.invokeOnCompletion {
                    if (it != null) {
                        baseProgress.value = false
                        _loadError.value = true
                    }
                }
            }
        }
    }

    /**
     * Reloads the plain country list and the social list, but not the sheet countries.
     */
    fun reload() {
        _countryItems.value = emptyList()
        viewModelScope.launch(createExceptionHandler()) {
            loadSocialNetworks()
        }.invokeOnCompletion {
            if (it != null) {
                baseProgress.value = false
                _loadError.value = true
            }
        }
        viewModelScope.launch(createExceptionHandler()) {
            loadCountries()
        }.invokeOnCompletion {
            if (it != null) {
                baseProgress.value = false
                _loadError.value = true
            }
        }
    }

    fun setFilterMode(mode: Int, query: String) {
        filterMode = mode
        _filterModeFlow.value = mode
        filterItems(query)
    }

    fun filterItems(query: String) {
        // Any mode other than FILTER_MODE_COUNTRIES, null included, filters the social list by
        // network name.
        if (filterMode != FILTER_MODE_COUNTRIES) {
            if (query.isEmpty()) {
                _socialItems.value = allSocialItems
                return
            }
            _socialItems.value = allSocialItems.filter {
                it is SocialNetworkItem && it.name.contains(query, true)
            }
        } else {
            if (query.isEmpty()) {
                _countryItems.value = allCountryItems
                return
            }
            _countryItems.value = allCountryItems.filter {
                it is SelectNewNumberCountryItem && (it.countryCode.lowercase(Locale.getDefault())
                    .getCountryName().contains(query, true)
                        || it.numberCode.contains(query, true))
            }
        }
    }

    private suspend fun loadCountries() {
        baseProgress.value = true
        val priorityComparator =
            compareByDescending<CountryResponse> { priorityRegions.indexOf(it.code) }
        val countryCodes = getAvailableCountries.execute(false)
            .sortedWith(priorityComparator.thenBy { it.code.getCountryName() })
            .onEach {
                // The union keeps types from earlier loads and drops duplicates.
                numberTypesByCountry[it.code] =
                    (it.numberTypes union (numberTypesByCountry[it.code] ?: listOf()))
                        .toMutableList()
            }.map { it.code }
        val items = countryCodes.map { code ->
            SelectNewNumberCountryItem(
                code,
                "+" + phoneNumberHelper.phoneNumberUtil.getCountryCodeForRegion(code),
                phoneNumberHelper.getFlagResourceId(code.lowercase(Locale.getDefault()))
            ) {
                viewModelScope.launch {
                    // Emits the types stored for this code at the moment of the press, not at the
                    // moment the item was built.
                    events.emit(Event.CountrySelected(code, numberTypesByCountry[code] ?: emptyList()))
                }
            }
        }
        val list = items.toMutableList<BindableItem<*>>()
        list.add(0, TextLabelItem(R.string.popular))

        // If no priority country is present, indexOfLast gives -1 and the "other" label goes
        // right after "popular".
        val otherIndex = maxOf(list.indexOfLast {
            it is SelectNewNumberCountryItem && priorityRegions.contains(it.countryCode)
        } + 1, 1)
        // Example: with [popular, US, GB, FR], the last priority item is at 2, so "other" goes in
        // at 3. With no priority country, indexOfLast gives -1, and maxOf puts the label at 1.
        list.add(otherIndex, TextLabelItem(R.string.add_number_other))
        allCountryItems = list
        _countryItems.value = allCountryItems
        baseProgress.value = false
    }

    private suspend fun loadCountriesFromSocialNetwork() {
        baseProgress.value = true
        val allCountries = getAvailableCountries.execute(true)
        val selectedCountries = mutableListOf<CountryResponse>()
        for (code in socialCountryCodes) {
            // Keeps the sheet's order of codes. A code that the service does not return is
            // skipped.
            selectedCountries.addAll(allCountries.filter { it.code == code })
        }

        val items = selectedCountries
            .asSequence()
            .filter { socialCountryCodes.contains(it.code) }
            .onEach {
                // These types are what the click handler below matches against sheet headers.
                it.numberTypes.forEach { type ->
                    socialNumbersConfig.add(type)
                }
            }.map { it.code }
            .toList()
            .map { code ->
                SelectNewNumberCountryItem(
                    code,
                    "+" + phoneNumberHelper.phoneNumberUtil.getCountryCodeForRegion(code),
                    phoneNumberHelper.getFlagResourceId(code.lowercase(Locale.getDefault()))
                ) {
                    viewModelScope.launch {
                        // Finds this country's sheet row by the code's position in
                        // socialCountryCodes.
                        val index = socialCountryCodes.indexOf(code)
                        val map = socialCountryMaps[index]
                        val selectedNumberTypes = ArrayList<CountryNumberType>()
                        val providers = numberOnceConfig.allProviders

                        //Add true values to selected list
                        val selectedProviders = mutableSetOf<String>()
                        // Each true header selects every number type whose type value occurs in it
                        // and every provider name that occurs in it, ignoring case. For example, a
                        // true header "x y" selects a type with value "x" and provider "y". A type
                        // matched by two headers is added twice.
                        for (entry in map.entries.filter { it.value }.toList()) {
                            socialNumbersConfig.forEach {
                                if (entry.key.contains(it.type.value, true)) {
                                    selectedNumberTypes.add(it)
                                }
                            }

                            providers.forEach {
                                if (entry.key.contains(it, true)) {
                                    selectedProviders.add(it)
                                }
                            }
                        }
                        // Replaces the shared provider set instead of merging into it, before the
                        // event goes out.
                        numbersRepository.selectedProviders.clear()
                        numbersRepository.selectedProviders.addAll(selectedProviders)
                        events.emit(Event.CountrySelected(code, selectedNumberTypes))
                    }
                }
            }
        val list = items.toMutableList<BindableItem<*>>()
        // This list has only the "other" label; there is no "popular" group.
        list.add(0, TextLabelItem(R.string.add_number_other))
        allSocialCountryItems = list
        _socialCountryItems.value = list

        // Applies again a query typed while the load ran, so the filtered view stays in step.
        if (searchQuery.isNotEmpty()) {
            searchSocialCountries(searchQuery)
        }

        baseProgress.value = false
    }

    private fun loadSocialNetworks() {
        appRepository.remoteConfigManager.getSocialNetworks { socialNetworkItems ->
            val items = socialNetworkItems.map {
                SocialNetworkItem(it.name, it.pageId) {
                    // Clears the sheet countries of the previously chosen network.
                    _socialCountryItems.value = emptyList()
                    BrandPressed.type = it.name
                    analyticTracker.log(BrandPressed)
                    viewModelScope.launch {
                        // Sets the page id that getCountriesFromSheet will read.
                        selectedPageId = it.pageId
                        events.emit(Event.ServiceSelected(it.name))
                    }
                }
            }.toMutableList<BindableItem<*>>()
            items.add(0, TextLabelItem(R.string.popular))
            // The first four social networks go under the "popular" label. With fewer, the
            // countries label goes at the end of the list.
            items.add(minOf(5, items.size), TextLabelItem(R.string.add_number_countries))
            allSocialItems = items
            _socialItems.value = items
        }
    }

    /**
     * Events for the screen: a country chosen with its number types, or a network chosen by name.
     */
    sealed class Event {
        class CountrySelected(val isoCode: String, val types: List<CountryNumberType>) : Event()
        class ServiceSelected(val serviceName: String) : Event()
    }

    companion object {
        const val FILTER_MODE_COUNTRIES = 0
    }
}

/**
 * One sheet row, mapping each header cell to whether that row's cell contains "true".
 */
typealias HeaderToBooleanMap = Map<String,Boolean>
