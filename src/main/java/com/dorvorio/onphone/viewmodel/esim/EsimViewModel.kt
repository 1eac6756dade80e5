/*
 * Drives the eSIM plans list: it fetches countries and plans through EsimRepository, collects the
 * repository's plan stream and maps each list into EsimItem rows published on planItemsLive. One
 * job at a time, held in plansJob, owns that collection. init starts it, and onConnectionEnabled
 * cancels it and restarts it with the same steps. Row taps come back through listeners bound to
 * the private click handlers, which emit UiEvent values on events, while uiState reports whether a
 * lone plan is still installing. The shared loadingState is raised before loading or deleting and
 * cleared once handlePlans maps a list.
 */
package com.dorvorio.onphone.viewmodel.esim

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.domain.analytic.event.ChangePlanPressed
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.domain.model.esim.isInstalling
import com.dorvorio.onphone.domain.model.esim.isScheduled
import com.dorvorio.onphone.domain.model.esim.status
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.domain.model.response.esim.autoRenewCapInMb
import com.dorvorio.onphone.domain.model.response.esim.isProviderTwilio
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.item.EsimItem
import com.dorvorio.onphone.utils.extensions.findCoveringRegionCode
import com.dorvorio.onphone.utils.extensions.sortCountryCodes
import com.dorvorio.onphone.utils.extensions.warmUpCountryIsoCodes
import com.dorvorio.onphone.viewmodel.BaseViewModel
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportEventSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Members of EsimSupportEventSource not overridden here are forwarded to esimSupportDelegate, the
 * same instance selectPlan uses for navigation.
 */
class EsimViewModel(
    private val appPrefs: AppPrefs,
    val esimRepository: EsimRepository,
    private val analyticTracker: AnalyticTracker,
    private val esimSupportDelegate: EsimSupportDelegateImpl,
    private val phoneNumberHelper: PhoneNumberHelper,
) : BaseViewModel(), EsimSupportEventSource by esimSupportDelegate {

    /**
     * One-shot commands for the screen; each carries the plan id plus the values the next screen
     * needs, copied from the tapped EsimItem.
     */
    sealed class UiEvent {
        class NavigateToDetails(val planId: Int, val countryCode: String) : UiEvent()
        class EditClick(
            val planId: Int,
            val planName: String?,
            val autoRenewEnabled: Boolean,
            val autoRenewalSize: String,
            val countryCode: String,
        ) : UiEvent()
        class RenewClick(
            val planId: Int,
            val autoRenewEnabled: Boolean,
            val autoRenewalSize: String,
        ) : UiEvent()
        class ForceDelete(val planId: Int) : UiEvent()
    }

    /**
     * [isRefreshing], [isAdShown] and [adState] are read by the compose tab (EsimVersionTwoFragment);
     * this view model loads no native ad and [refresh] reloads without a state of its own, so they
     * keep their defaults.
     */
    data class UiState(
        val isInstalling: Boolean,
        val isReinstall: Boolean = false,
        val isRefreshing: Boolean = false,
        val isAdShown: Boolean = false,
        val adState: AdState = AdState(),
    )

    /**
     * No replay and no buffer: emit waits for current collectors, and with none subscribed the
     * event is dropped, so a screen must be collecting before taps arrive.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _eventFlow.asSharedFlow()

    /**
     * Also without replay, so a collector that subscribes after handlePlans has emitted sees only
     * later states.
     */
    private val _uiStateFlow = MutableSharedFlow<UiState>()
    val uiState: SharedFlow<UiState> = _uiStateFlow.asSharedFlow()

    private val _planItems = MutableLiveData<List<EsimItem>>(emptyList())
    val planItemsLive: MutableLiveData<List<EsimItem>> = _planItems

    /**
     * Kept so onConnectionEnabled can cancel the running collection before starting another.
     */
    private var plansJob: Job? = null

    init {

        plansJob = viewModelScope.launch(createExceptionHandler()) {

            loadingState.value = true

            // Prefetch country codes before loading the plans
            warmUpCountryIsoCodes()
            // Countries are fetched and this call completes before the plans are requested, so it
            // runs ahead of the first list that handlePlans resolves against the repository's
            // country filter.
            esimRepository.getCountries()

            // getPlansStream() never completes, so this coroutine stays alive and keeps mapping
            // plan lists until it is replaced or the view model scope is cancelled.
            esimRepository.getEsimPlans()

            // Collect plans continuously
            esimRepository.plansStream.collect { list ->
                handlePlans(list)
            }
        }
    }

    /**
     * Each call replaces the collection of the plans stream started in init or by an earlier
     * call, so only one collection runs at a time.
     */
    override fun onConnectionEnabled() {
        plansJob?.cancel()
        plansJob = viewModelScope.launch(createExceptionHandler()) {

            loadingState.value = true

            warmUpCountryIsoCodes()
            esimRepository.getCountries()

            esimRepository.getEsimPlans()

            // Collect plans continuously
            esimRepository.plansStream.collect { list ->
                handlePlans(list)
            }
        }
    }

    /**
     * A null planId still clears the selection and navigates, but logs no analytics event.
     */
    fun selectPlan(planId: Int?) {
        esimRepository.selectedEsimId = planId

        planId?.let {
            analyticTracker.log(event = ChangePlanPressed)
        }

        esimSupportDelegate.navigateToEsimScreen()
    }

    /** Pull to refresh: the plans are fetched again; a changed list reaches handlePlans. */
    fun refresh() {
        viewModelScope.launch(createExceptionHandler()) { esimRepository.refresh() }
    }

    /**
     * Clears the installed flag and shows loading; after the delete call it waits 500 ms and
     * requests plans again, and loading is cleared only when a list reaches handlePlans through
     * plansStream and is not a lone installing plan.
     */
    fun onDeleteEsimPlan(planId: Int) {
        loadingState.value = true
        appPrefs.isEsimInstalledSuccessfully = false

        viewModelScope.launch(createExceptionHandler()) {
            esimRepository.deleteEsimPlan(planId)
            delay(500)
            esimRepository.getEsimPlans()
        }
    }

    /**
     * Bound as autoRenewListener on non-Twilio rows; the emit is launched in a coroutine so the
     * listener returns at once.
     */
    private fun onRenewClick(item: EsimItem) {
        viewModelScope.launch {
            _eventFlow.emit(
                UiEvent.RenewClick(
                    planId = item.id,
                    autoRenewEnabled = item.isAutoRenewalEnabled,
                    autoRenewalSize = item.autoRenewalSize
                )
            )
        }
    }

    /**
     * Bound as editListener on non-Twilio rows; it passes the row's name, auto-renew values and
     * primary country code on to the edit screen.
     */
    private fun onEditClick(item: EsimItem) {
        viewModelScope.launch {
            _eventFlow.emit(
                UiEvent.EditClick(
                    planId = item.id,
                    planName = item.name,
                    autoRenewEnabled = item.isAutoRenewalEnabled,
                    autoRenewalSize = item.autoRenewalSize,
                    countryCode = item.countryCode
                )
            )
        }
    }

    /**
     * Sets the repository's selected id before the navigation event is emitted.
     */
    private fun onStatusClick(item: EsimItem) {
        esimRepository.selectedEsimId = item.id?.toInt()

        viewModelScope.launch {
            _eventFlow.emit(UiEvent.NavigateToDetails(item.id, item.countryCode))
        }
    }

    /**
     * Every listener of a Twilio row calls this, so any tap on such a row asks the screen to
     * delete that plan.
     */
    private fun onForceDelete(model: EsimViewModel, planId: Int) {
        viewModelScope.launch {
            model._eventFlow.emit(UiEvent.ForceDelete(planId))
        }
    }

    /**
     * Runs inside the plansStream collection, once per list the repository publishes; it either
     * reports an install in progress or rebuilds all rows.
     */
    private suspend fun handlePlans(list: List<EsimResponse>) {
        val installingPlan = list.firstOrNull { it.isInstalling() }

        // Example: a list of one installing plan emits isInstalling true and returns, leaving
        // loadingState raised and planItemsLive unchanged; a list of two plans with one
        // installing, or an empty list, falls through, with the empty list giving no rows.
        if (installingPlan != null && list.size == 1) {
            _uiStateFlow.emit(
                UiState(
                    isInstalling = true,
                    isReinstall = installingPlan.isScheduled()
                )
            )
            return
        }

        _uiStateFlow.emit(UiState(isInstalling = false))
        loadingState.value = false

        val items = list.map {

            // Twilio plans get a fixed row: no country, no traffic, EXPIRED status and auto-renew
            // off, with only id, name and cap taken from the response.
            val items = if (it.isProviderTwilio()) {
                EsimItem(
                    id = it.id,
                    name = it.name,
                    countryCode = "",
                    countiesList = emptyList(),
                    trafficLeft = null,
                    status = EsimPlanStatus.EXPIRED,
                    isAutoRenewalEnabled = false,
                    autoRenewalSize = it.autoRenewCapInMb().toString(),
                    phoneNumberHelper = phoneNumberHelper,
                    autoRenewListener = { item -> onForceDelete(this, item.id) },
                    editListener = { item -> onForceDelete(this, item.id) },
                    esimStatusListener = { item -> onForceDelete(this, item.id) },
                    changePlanListener = {
                        onForceDelete(
                            this,
                            it.id
                        )
                    },
                )
            } else {

                // The plan's country codes are resolved through the repository and sorted, and the
                // primary code shown on the row is picked from that sorted list using the same
                // repository filter.
                val resolvedCountries = esimRepository.filterByCountryCodes(it.countries)
                val countries = resolvedCountries.sortCountryCodes()
                val primaryCountry =
                    countries.findCoveringRegionCode { esimRepository.filterByCountryCodes(it) }

                EsimItem(
                    id = it.id,
                    name = it.name,
                    countryCode = primaryCountry,
                    countiesList = countries,
                    trafficLeft = it.remainingData.toInt(),
                    status = it.status(),
                    isAutoRenewalEnabled = it.isAutoRenewEnabled,
                    autoRenewalSize = it.autoRenewCapInMb().toString(),
                    autoRenewListener = ::onRenewClick,
                    editListener = ::onEditClick,
                    esimStatusListener = ::onStatusClick,
                    changePlanListener = { selectPlan(it.id) },
                    phoneNumberHelper = phoneNumberHelper,
                )
            }

            items
        }

        // Assigned with value, so it must run on the main thread, which is where viewModelScope
        // dispatches this collection.
        _planItems.value = items
    }

}
