/*
 * Drives the eSIM plan-selection screen: it works out the countries the plan covers, loads priced
 * plans for them and publishes plan and country list items through LiveData. It tracks a single
 * selected plan and, on purchase, branches on whether the user is authorized. Authorized users are
 * checked against API credits and then either extend an existing eSIM or buy a new one.
 * Unauthorized users are checked against onboarding coins, and their choice is saved for after
 * verification. `countries` is shared state written during loading and read by showPlans,
 * onChangeClicked and both purchase paths, so a load must finish before those paths use it.
 */
package com.dorvorio.onphone.viewmodel.esim

import android.app.Application
import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.exceptions.EsimTimeoutException
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.analytic.event.EditEsimPressed
import com.dorvorio.onphone.domain.analytic.event.EsimPurchasedSuccessfully
import com.dorvorio.onphone.domain.model.AuthEsimInfo
import com.dorvorio.onphone.domain.model.HomeTab
import com.dorvorio.onphone.domain.model.esim.EsimPlan
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.ui.list.item.EsimAvailableCountryItem
import com.dorvorio.onphone.ui.list.item.ItemEsimPlan
import com.dorvorio.onphone.utils.getCountryName
import com.dorvorio.onphone.utils.extensions.findRegionByCode
import com.dorvorio.onphone.utils.extensions.getCountryCodesForRegion
import com.dorvorio.onphone.utils.extensions.getRegionNameRes
import com.dorvorio.onphone.utils.extensions.sortCountryCodes
import com.dorvorio.onphone.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * An `esimResponseId` of -1 selects the country-code path; any other value looks up an existing
 * repository plan by id. A `countryCode` of "custom_plan" takes countries from the repository
 * filters instead of from the code.
 */
class EsimSelectPlanViewModel(
    private val application: Application,
    private val countryCode: String,
    private val useCachedPlans: Boolean,
    private val esimResponseId: Int,
    private val getEsimPlanPrices: GetEsimPlanPrices,
    private val getIdentity: GetIdentity,
    private val esimRepository: EsimRepository,
    private val analyticTracker: AnalyticTracker,
    private val appRepository: AppRepository,
    private val appPrefs: AppPrefs,
    private val credentialsRepository: IReadCredentialsRepository,
    private val tabHolder: HomeTabHolder
) : BaseViewModel() {
    private val _planItems = MutableLiveData<List<ItemEsimPlan>?>()
    val planItems: LiveData<List<ItemEsimPlan>?> get() = _planItems
    private val _countryItems = MutableLiveData<List<EsimAvailableCountryItem>>()
    val countryItems: LiveData<List<EsimAvailableCountryItem>> get() = _countryItems

    /**
     * Created with no replay, so events emitted while nothing is collecting are dropped rather
     * than delivered later.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events.asSharedFlow()

    data class UiState(val countryCode: String)

    /**
     * Starts with an empty code so that `filteredUiState` emits nothing until getESimPlans
     * publishes a real value; the StateFlow also skips re-emitting an equal state.
     */
    private val _uiStateFlow = MutableStateFlow(UiState(""))
    val filteredUiState = _uiStateFlow.asSharedFlow().filter { it.countryCode.isNotEmpty() }

    private val _hasSelectedPlan = MutableLiveData<Boolean?>(false)
    val hasSelectedPlan: LiveData<Boolean?> get() = _hasSelectedPlan

    /**
     * Replaced on every load by loadPlans or getESimPlans, and left empty when an id lookup finds
     * no plan.
     */
    var countries = listOf<String>()

    /**
     * Set and cleared together with the base `loadingState`, but only around plan loading, whereas
     * `loadingState` is also raised during a purchase.
     */
    val plansLoading = MutableStateFlow(false)
    val isLoading: LiveData<Boolean> = loadingState.asLiveData()

    /**
     * Re-runs the full load; showPlans rebuilds every item unselected, so a previous selection is
     * lost.
     */
    override fun onConnectionEnabled() {
        loadInitialData()
    }

    /**
     * Plans are fetched on Dispatchers.Default and posted on Main, because showPlans writes
     * LiveData `value`, which must happen on the main thread. The filter removes any plan whose
     * realSize is 5000 and whose price exceeds 7000. For example, a 5000 plan priced 4500 stays,
     * and one priced 7500 is dropped.
     */
    fun loadInitialData() {
        tabHolder.homeTab = HomeTab.Esim
        viewModelScope.launch(createExceptionHandler()) {
            delay(30)
            loadingState.value = true
            plansLoading.value = true
            val plans = withContext(Dispatchers.Default) {
                loadPlans()
            }.filterNot { it.realSize == 5000 && it.price > 7000 }
            withContext(Dispatchers.Main) {
                showPlans(plans)
            }
        }
    }

    private suspend fun loadPlans(): List<EsimPlan> {
        return if (esimResponseId != -1) {
            // The country list comes from the stored plan with the matching id.
            countries = esimRepository.plans.firstOrNull { it.id == esimResponseId }?.countries ?: emptyList()
            getEsimPlanPrices(defaultPlans(), countries, useCachedPlans)
        } else {
            getESimPlans()
        }
    }

    private suspend fun getESimPlans(): List<EsimPlan> {
        countries = if (countryCode == "custom_plan") {
            esimRepository.filters.sortCountryCodes().also {
                // A filter of exactly one country is published as that country code, and a larger
                // filter as "custom_plan".
                _uiStateFlow.emit(UiState(if (it.size <= 1) it.first() else "custom_plan"))
            }
        } else {
            // A code that resolves to a region expands to the region's member country codes;
            // otherwise the single code is used as-is.
            esimRepository.filterByCountryCodes(
                countryCode.findRegionByCode()?.getCountryCodesForRegion() ?: listOf(countryCode)
            )
        }
        return getEsimPlanPrices.invoke(
            plans = defaultPlans(),
            countries = countries,
            expand = useCachedPlans
        ).filterNot { it.realSize == 5000 && it.price > 7000 }
    }

    /**
     * Reads identity from the API rather than a cache, so the credit balance reflects the latest
     * server value at purchase time.
     */
    private suspend fun isEnoughMoneyForPurchase(price: Int): Boolean {
        val identity = getIdentity.onlyFromApi()!!
        return identity.credits >= price
    }

    /**
     * Base tiers that GetEsimPlanPrices turns into priced plans for the chosen countries.
     */
    private fun defaultPlans() = listOf(
        EsimPlan("1", "500 MB", 500, 1000),
        EsimPlan("2", "1 GB", 1000, 1500),
        EsimPlan("3", "5 GB", 5000, 4500)
    )

    private fun showPlans(plans: List<EsimPlan>) {
        // The first entry has an empty name and carries the change callback; the rest are the
        // sorted country codes rendered as display names.
        _countryItems.value = listOf(EsimAvailableCountryItem("", ::onChangeClicked)) +
            countries.sortCountryCodes().map { EsimAvailableCountryItem(getCountryName(it)) }
        _planItems.value = plans.map {
            ItemEsimPlan(false, it, ::onClick)
        }
        loadingState.value = false
        plansLoading.value = false
    }

    /**
     * isSelected is assigned before the view check, so items whose views are not bound still
     * update their selection and are simply left unstyled.
     */
    private fun onClick(plan: EsimPlan) {
        _planItems.value?.forEach { item ->
            item.isSelected = item.plan.id == plan.id
            val context = item.selectedIcon?.context ?: return@forEach
            val selectedColor = ColorStateList.valueOf(context.getColor(R.color.vivid_blue))
            val unSelectedColor = ColorStateList.valueOf(context.getColor(R.color.santas_grey))

            item.selectedIcon?.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            item.backgroundView?.backgroundTintList = if (item.isSelected) {
                selectedColor
            } else {
                unSelectedColor
            }
        }
        // Stays true after any click, because each click selects exactly the plan with the clicked
        // id.
        _hasSelectedPlan.value = _planItems.value?.any { it.isSelected }
    }

    fun onBuyPhoneNumberClicked() {
        viewModelScope.launch {
            _events.emit(UiEvent.BuyPhoneNumber)
        }
    }

    private fun onChangeClicked() {
        viewModelScope.launch {
            analyticTracker.log(EditEsimPressed)
            // Hands the current country set to the repository so the add-country screen starts
            // from it.
            esimRepository.filters = countries
            _events.emit(UiEvent.AddCountry)
        }
    }

    fun selectPlan() {
        // Does nothing when no item is selected.
        val plan = _planItems.value?.firstOrNull { it.isSelected } ?: return
        viewModelScope.launch(createExceptionHandler()) {
            if (credentialsRepository.isUserAuthorized()) {
                viewModelScope.launch(createExceptionHandler()) {
                    purchaseAuthorizedUser(plan)
                }
            } else {
                viewModelScope.launch(createExceptionHandler()) {
                    purchaseNotAuthorizedUser(plan)
                }
            }
        }
    }

    private suspend fun purchaseAuthorizedUser(plan: ItemEsimPlan) {
        if (isEnoughMoneyForPurchase(plan.plan.price)) {
            loadingState.value = true
            try {
                // Cached mode with existing repository plans extends the data of an existing eSIM
                // and skips the congrats path; otherwise a new plan is purchased for `countries`.
                if (useCachedPlans && esimRepository.plans.isNotEmpty()) {
                    esimRepository.expandEsimDataPlan(countries, plan.plan.realSize)
                    _events.emit(UiEvent.MainEsim)
                } else {
                    esimRepository.purchaseEsimPlan(countries, plan.plan.realSize)
                    // Logs a comma-separated list of country codes and the size with an "mb"
                    // suffix.
                    val analyticCountries = countries.joinToString()
                    analyticTracker.log(
                        EsimPurchasedSuccessfully().apply {
                            countries = analyticCountries
                            amount = "${plan.plan.realSize} mb"
                        }
                    )
                    withContext(Dispatchers.Main) {
                        loadingState.value = false
                        // Region or country name for the code; empty string if the lookup fails
                        val regionName = try {
                            countryCode.findRegionByCode()?.let { application.getString(it.getRegionNameRes()) }
                        } catch (e: Exception) {
                            Timber.e(e, "Error in nameByCountryOrRegionCode method")
                            ""
                        }
                        // A region code shows the region name; otherwise the country names are
                        // joined with ", ". If the region lookup throws, the empty string is used,
                        // because only null falls through to the joined names.
                        val countryName =
                            regionName
                                ?: countries.joinToString(transform = { getCountryName(it) })
                        _events.emit(
                            UiEvent.Congrats(
                                countries = countryName,
                                amount = plan.plan.realSize.toString()
                            )
                        )
                    }
                }
                loadingState.value = false
            } catch (e: EsimTimeoutException) {
                loadingState.value = false
                _events.emit(UiEvent.SomethingWentWrong)
            }
        } else {
            _events.emit(UiEvent.EsimTopUp)
        }
    }

    private suspend fun purchaseNotAuthorizedUser(plan: ItemEsimPlan) {
        // Compares against locally stored onboarding coins, since there is no account to query,
        // and stores the plan size, price and countries for use after verification.
        if (appPrefs.onboardingCoins >= plan.plan.price) {
            appRepository.saveAuthEsimInfo(
                AuthEsimInfo(plan.plan.realSize, plan.plan.price, countries),
            )
            _events.emit(UiEvent.VerificationMethod)
        } else {
            _events.emit(UiEvent.EsimTopUp)
        }
    }

    /**
     * One-off navigation and result signals sent through `events`; Congrats carries display-ready
     * country names and the plan size as text.
     */
    sealed class UiEvent {
        data object VerificationMethod : UiEvent()
        data object SomethingWentWrong : UiEvent()
        data object EsimTopUp : UiEvent()
        data class Congrats(val countries: String, val amount: String) : UiEvent()
        data object MainEsim : UiEvent()
        data object BuyPhoneNumber : UiEvent()
        data object AddCountry : UiEvent()
    }
}
