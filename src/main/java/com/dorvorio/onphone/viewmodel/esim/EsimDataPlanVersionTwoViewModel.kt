/*
 * Builds the state for an eSIM country-list screen and loads a native ad into the same state. On
 * creation it loads countries from the repository, then rebuilds the filtered, searched and sorted
 * list whenever the repository's search query emits or applyFilters is called. Click handlers turn
 * into one-shot Actions on a shared flow that the screen collects. A combined flow of
 * subscriptions, ad consent and a refresh trigger decides whether ads show and starts native ad
 * loads. Every coroutine writes into the single _uiState flow.
 */
package com.dorvorio.onphone.viewmodel.esim

import android.content.Context
import android.telephony.TelephonyManager
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.analytic.event.EsimCountryChosenPressed
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.domain.model.response.esim.EsimCountryCodeResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EsimDataPlanVersionTwoViewModel(
    private val repository: EsimRepository,
    private val phoneNumberHelper: PhoneNumberHelper,
    private val analyticTracker: AnalyticTracker,
    private val billingRepository: BillingRepository,
    private val privacySettingsManager: AdsManager,
    private val context: Context
) : BaseViewModel() {

    /**
     * One-time navigation and UI events, emitted on _actions by the click handlers below.
     */
    sealed class Action {
        data class OpenCountries(val isSelfPlan: Boolean, val isCustom: Boolean): Action()
        data class SelectPlan(val code: String): Action()
        data object OnBackClick: Action()
        data object OnCloseNativeAdsCLick: Action()
    }

    /**
     * Has no replay or buffer, so the combine below only sees emissions made after it subscribes;
     * the onStart there supplies the first value.
     */
    private val refreshTrigger = MutableSharedFlow<Boolean>()

    /**
     * Defaults put the screen in loading mode with the Popular filter selected; clearState
     * restores exactly these values.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val searchQuery: String = "",
        val filters: List<Filter> = listOf(
            Filter.Popular,
            Filter.All,
            Filter.ByRegion("EU", R.string.region_europe),
            Filter.ByRegion("NA", R.string.region_north_america),
            Filter.ByRegion("ASnOC", R.string.region_asia_and_oceania),
            Filter.ByRegion("LA", R.string.region_latin_america),
            Filter.ByRegion("ME", R.string.region_middle_east),
            Filter.ByRegion("CA", R.string.region_caribbean),
            Filter.ByRegion("AF", R.string.region_africa),
            Filter.ByRegion("CIS", R.string.region_cis)
    ),
        val selectedFilter: Filter = Filter.Popular,
        val countries: List<CountryUi> = emptyList(),
        val showAds: Boolean = true,
        val adState: AdState = AdState()
    )

    /**
     * titleRes is the string resource the screen shows for the filter.
     */
    sealed class Filter(@StringRes open val titleRes: Int) {
        data object Popular : Filter(R.string.filter_popular)
        data object All : Filter(R.string.filter_all)
        // regionCode is compared for exact, case-sensitive equality with each country's regionCode
        // in applyFilters.
        data class ByRegion(val regionCode: String, @StringRes override val titleRes: Int) : Filter(titleRes)
    }

    /**
     * iso keeps the code exactly as the repository returned it; name and flagResId are derived
     * from it in applyFilters.
     */
    data class CountryUi(
        val iso: String,
        val name: String,
        val flagResId: Int
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * Unlike uiStateFlow, this exposes the mutable flow itself, so callers holding it can write
     * the state directly.
     */
    val uiState: MutableStateFlow<UiState> get() = _uiState

    private val _actions = MutableSharedFlow<Action>()
    val actionFlow: SharedFlow<Action> = _actions.asSharedFlow()

    init {
        viewModelScope.launch(backgroundContext()) {
            _uiState.update { it.copy(isLoading = true) }
            // Must finish before applyFilters, which reads repository.countries synchronously.
            repository.loadCountries()
            applyFilters()
            _uiState.update { it.copy(isLoading = false) }
        }

        viewModelScope.launch(backgroundContext()) {
            // The query is copied into the state first because applyFilters reads searchQuery from
            // _uiState, not from the repository.
            repository.searchQueryFlow.collectLatest {
                _uiState.update { state ->
                    state.copy(searchQuery = it)
                }
                applyFilters()
            }
        }

        viewModelScope.launch(backgroundContext()) {
            // Emits only once all three sources have a value, then again with the latest of each
            // whenever any one of them emits.
            combine(
                billingRepository.subsPurchases,
                privacySettingsManager.canRequestAds,
                refreshTrigger.onStart { emit(true) }
            ) { subscriptions, canRequest, isRefreshAction ->
                // A loaded ad is kept unless a refresh was requested
                if (!isRefreshAction && uiStateFlow.value.adState.nativeAd != null) {
                    return@combine
                }

                // One auto-renewing subscription is enough: hasPurchase becomes true and showAds
                // is false whatever canRequest says.
                val hasPurchase = subscriptions.any { it.isAutoRenewing }
                _uiState.value = _uiState.value.copy(showAds = !hasPurchase && canRequest)

                // Loading depends on hasPurchase alone; canRequest only affects showAds.
                if (!hasPurchase) {
                    val adId = context.getString(R.string.banner_main_screen)
                    viewModelScope.launch(backgroundContext()) {
                        // Skips a new load while one is in progress, so repeated emissions do not
                        // start parallel requests.
                        if (uiStateFlow.value.adState.isLoading) return@launch

                        // Replaces the whole AdState, dropping any previous ad and error.
                        _uiState.value = _uiState.value.copy(adState = AdState(isLoading = true))

                        val adLoader = AdLoader.Builder(context, adId)
                            .withNativeAdOptions(NativeAdOptions.Builder().setMediaAspectRatio(4).build())
                            .forNativeAd { ad: NativeAd ->
                                _uiState.value = _uiState.value.copy(adState = AdState(nativeAd = ad))
                            }
                            .withAdListener(object : AdListener() {
                                // Stores the SDK's error message with isLoading false, so the
                                // guard above lets the next trigger try again.
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    _uiState.value = _uiState.value.copy(
                                        adState = AdState(isLoading = false, error = loadAdError.message)
                                    )
                                }
                            })
                            .build()
                        // Returns at once; the callbacks above update the state later.
                        adLoader.loadAd(AdRequest.Builder().build())
                    }
                }
            }.launchIn(viewModelScope)
            // Emits every 30 × 60,000 ms = 1,800,000 ms (30 minutes) until viewModelScope is
            // cancelled, forcing the combine block to run again.
            viewModelScope.launch {
                while (true) {
                    delay(30 * 60_000L)
                    refreshTrigger.emit(true)
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher with BaseViewModel's handler, so uncaught exceptions in these
     * coroutines go to that handler.
     */
    private fun backgroundContext() = Dispatchers.IO + createExceptionHandler()

    /**
     * The state resets immediately, while the repository's query is cleared later in a coroutine.
     */
    fun clearState() {
        viewModelScope.launch {
            repository.postSearchQuery("")
        }
        _uiState.update {
            UiState()
        }
    }

    /**
     * With no replay, the event is dropped if the screen is not collecting actionFlow at that
     * moment.
     */
    fun onBackClick() {
        viewModelScope.launch(backgroundContext()) {
            _actions.emit(Action.OnBackClick)
        }
    }

    fun onCloseNativeAdsClick() {
        viewModelScope.launch(backgroundContext()) {
            _actions.emit(Action.OnCloseNativeAdsCLick)
        }
    }

    /**
     * Narrows the repository filter to this one country before the screen navigates on SelectPlan.
     */
    fun onCountryClick(code: String) {
        repository.filters = listOf(code)

        val event = EsimCountryChosenPressed().apply { country = code }
        analyticTracker.log(event)

        viewModelScope.launch {
            _actions.emit(Action.SelectPlan(code))
        }
    }

    /**
     * Clears any country filter and asks the screen to open the country list in custom-plan mode.
     */
    fun onCreatePlanClick() {
        repository.filters = listOf()

        viewModelScope.launch {
            _actions.emit(Action.OpenCountries(false, true))
        }
    }

    fun onSearchChange(query: String) {
        // Updated synchronously so the field shows the text at once; the repository post then
        // triggers applyFilters through the searchQueryFlow collector.
        _uiState.value = _uiState.value.copy(searchQuery = query)
        viewModelScope.launch {
            repository.postSearchQuery(query)
        }
    }

    /**
     * Runs synchronously on the calling thread and replaces only countries. Steps: dedupe, filter,
     * search by localized name, sort by name, then move the network country to the front.
     */
    fun applyFilters() {
        val state = _uiState.value

        // 1) Кандидаты по плану
        var list: List<EsimCountryCodeResponse> = repository.countries.distinct()

        when (val f = state.selectedFilter) {
            is Filter.Popular -> {
                // Both sides are uppercased, so "de" and "DE" match; the hash set keeps each
                // lookup constant-time.
                val popular = repository.popularCountryCodes.map { it.uppercase() }.toHashSet()
                list = list.filter { it.countryCode.uppercase() in popular }
            }
            is Filter.All -> {}
            is Filter.ByRegion -> {
                list = list.filter { it.regionCode == f.regionCode }
            }
        }

        // Current country
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Empty when no network country is known, which skips the reordering below.
        val current = (tm.networkCountryIso ?: "").uppercase()

        // 3) Поиск
        var iso: List<String> = list.map { it.countryCode }
        // A blank query keeps every country. Otherwise the trimmed query is matched
        // case-insensitively as a substring of the localized name, so "ger" matches a name
        // containing "Ger".
        if (state.searchQuery.isNotBlank()) {
            val q = state.searchQuery.trim()
            iso = iso.filter { code ->
                getCountryName(code).contains(q, ignoreCase = true)
            }
        }

        // 4) UI-модели + сортировка
        var models = iso.map { code ->
            CountryUi(
                iso = code,
                name = getCountryName(code),
                flagResId = phoneNumberHelper.getFlagResourceId(code)
            )
        }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

        // The current network country goes first in the popular list
        if (state.selectedFilter is Filter.Popular && current.isNotBlank()) {
            // For example, with models [A, B, C, D] and the current country at idx 2, the list
            // becomes [C, A, B, D]; the rest keep their sorted order.
            val idx = models.indexOfFirst { it.iso.equals(current, true) }

            if (idx >= 0) {
                models = buildList(models.size) {
                    add(models[idx])
                    addAll(models.take(idx))
                    addAll(models.drop(idx + 1))
                }
            }
        }

        // update rewrites only countries, keeping any search or ad fields changed by other
        // coroutines meanwhile.
        _uiState.update { it.copy(countries = models) }
    }
}
