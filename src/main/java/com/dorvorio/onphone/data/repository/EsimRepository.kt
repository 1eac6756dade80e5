/*
 * Manages eSIM plans by running EsimApi calls on Dispatchers.IO, caching the plan list and country
 * codes, and publishing plans through plansFlow and plansStream. Most plan changes end in
 * getEsimPlans, which refetches the list, records the selected eSIM's first successful install,
 * replaces the cache and emits it. Purchase and expand calls use selectedEsimId to choose between
 * changing an existing eSIM's data plan and buying a new one. Requested countries pass through the
 * countryCodes cache, which getCountries fills. On construction plansFlow is collected on a
 * single-threaded context, and tickerFlow supplies the periodic polling signal.
 */
package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.exceptions.EsimTimeoutException
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.network.call.ApiResult
import com.dorvorio.onphone.data.network.exceptions.NoInternetConnectionException
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.analytic.event.EsimInstalledSuccessfully
import com.dorvorio.onphone.domain.model.error.EsimPlanError
import com.dorvorio.onphone.domain.model.request.ChangeEsimDataPlanRequest
import com.dorvorio.onphone.domain.model.request.PurchaseEsimRequest
import com.dorvorio.onphone.domain.model.request.UpdateEsimNameRequest
import com.dorvorio.onphone.domain.model.response.esim.EsimCountryCodeResponse
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.utils.extensions.collectIn
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class EsimRepository(
    private val esimApi: EsimApi,
    private val appPrefs: AppPrefs,
    private val analyticRepository: AnalyticTracker
) {
    /**
     * One thread named "esim" with a SupervisorJob; scope and timerScope are both built on it, so
     * their coroutines share that thread.
     */
    internal val esimContext: CoroutineContext = newSingleThreadContext("esim") + SupervisorJob()

    // Using SupervisorJob so cancellation of one coroutine does not cancel
    // sibling coroutines running within the same scope.
    private val scope = CoroutineScope(esimContext)

    // Separate scope for polling, so it can be cancelled and recreated
    // without affecting the main scope.
    var timerScope: CoroutineScope = CoroutineScope(esimContext + SupervisorJob())

    var filters: List<String> = emptyList()
    /**
     * Replaced by getEsimPlans after each fetch and changed in place by purchaseEsimPlan;
     * getEsimPrice reads it to find the selected eSIM.
     */
    var plans: MutableList<EsimResponse> = mutableListOf()
    /**
     * A concurrent set because IO threads write to it; while it is empty, filterByCountryCodes
     * lets every code through.
     */
    private val countryCodes: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    var searchQuery = ""

    val searchQueryFlow = MutableStateFlow(searchQuery)
    /**
     * Passes on a query only after 500 ms with no newer one, so typing "a", "ab", "abc" quickly
     * yields only "abc".
     */
    val debouncedSearchQuery: Flow<String> = searchQueryFlow.asSharedFlow().debounce(500L)
    /**
     * Being a StateFlow, it does not notify collectors when the emitted list equals the current
     * value.
     */
    private val plansFlow = MutableStateFlow(listOf<EsimResponse>())
    /**
     * Used both as the first delay and as the period of the polling ticker.
     */
    private val pollInterval = 2.minutes

    /**
     * When null, purchases create a new eSIM; otherwise they change this eSIM's data plan. It also
     * picks the eSIM whose install is tracked.
     */
    var selectedEsimId: Int? = null

    val plansStream: SharedFlow<List<EsimResponse>> = plansFlow.asSharedFlow()

    /**
     * EsimActiveCollector sets this to false when it finds the first plan active.
     */
    var isPolling = false

    /**
     * Returns the ApiResult as it is and does not refresh the plans cache.
     */
    suspend fun deleteEsimPlan(planId: Int): ApiResult<Unit, EsimPlanError> = withContext(Dispatchers.IO) {
        esimApi.deleteEsim(planId)
    }

    /**
     * With a selected eSIM, this sends replace = false; purchaseEsimPlan sends replace = true for
     * the same call.
     */
    suspend fun expandEsimDataPlan(plans: List<String>, planId: Int): List<EsimResponse> {
        return try {
            withContext(Dispatchers.IO) {
                val esimId = selectedEsimId
                // Runs before any country load in this method, so an empty cache leaves the list
                // unfiltered.
                val targetCountries = filterByCountryCodes(plans)
                if (esimId != null) {
                    esimApi.changeDataPlan(
                        esimId,
                        ChangeEsimDataPlanRequest(amount = planId, countries = targetCountries, replace = false)
                    )
                } else {
                    purchaseEsimPlan(plans, planId)
                }
                // Refetches so the caller gets the plan list after the change.
                getEsimPlans()
            }
        } catch (e: NoInternetConnectionException) {
            // A missing connection reaches the caller as EsimTimeoutException.
            throw EsimTimeoutException()
        }
    }

    /**
     * With cached codes {"DE","FR"}, the list ["DE","XX"] becomes ["DE"]; with no cached codes it
     * stays ["DE","XX"].
     */
    fun filterByCountryCodes(items: List<String>): List<String> {
        return if (countryCodes.isNotEmpty()) {
            items.filter { countryCodes.contains(it) }
        } else {
            items
        }
    }

    /**
     * The first successful call returns the response objects and fills the cache; later calls
     * return the cached code strings.
     */
    suspend fun getCountries(): List<Any> {
        return withContext(Dispatchers.IO) {
            if (countryCodes.isNotEmpty()) {
                countryCodes.toList()
            } else {
                // A null result value turns into UnknownNetworkErrorException.
                val countriesResponse = esimApi.getEsimCountries().value ?: throw UnknownNetworkErrorException()
                countryCodes.addAll(countriesResponse.map { it.countryCode })
                countriesResponse
            }
        }
    }

    /** The countries with their regions, as [loadCountries] last fetched them. */
    var countries: List<EsimCountryCodeResponse> = emptyList()

    /** The codes of the countries that the server marks popular. */
    val popularCountryCodes: List<String> get() = countries.filter { it.isPopular }.map { it.countryCode }

    /**
     * Fills countries only; it does not touch the countryCodes cache used for filtering.
     */
    suspend fun loadCountries() {
        countries = withContext(Dispatchers.IO) {
            esimApi.getEsimCountries().value ?: throw UnknownNetworkErrorException()
        }
    }

    /** Reloads the eSIM plans (a push told of a change); plansStream emits them. */
    suspend fun refresh() {
        getEsimPlans()
    }

    /**
     * The install event is logged at most once, since the prefs flag stays set after the first
     * time.
     */
    suspend fun getEsimPlans(): List<EsimResponse> {
        return withContext(Dispatchers.IO) {
            val esims = esimApi.getEsims().value ?: throw UnknownNetworkErrorException()
            esims.firstOrNull { it.id == selectedEsimId }?.run {
                if (this.isInstalled) {
                    if (!appPrefs.isEsimInstalledSuccessfully) {
                        analyticRepository.log(EsimInstalledSuccessfully)
                        appPrefs.isEsimInstalledSuccessfully = true
                    }
                }
            }
            // Copies into a new list, so the emitted list is not the one purchaseEsimPlan later
            // clears.
            plans = esims.toMutableList()
            plansFlow.emit(plans)
            plans
        }
    }

    /**
     * Asks for the upgrade cost only when isUpgrade is true and the selected eSIM is in the cached
     * plans; otherwise asks for the new-purchase credits.
     */
    suspend fun getEsimPrice(planId: Int, plans: List<String>, isUpgrade: Boolean): Int {
        return withContext(Dispatchers.IO) {
            val targetCountries = filterByCountryCodes(plans)
            val esim = this@EsimRepository.plans.firstOrNull { it.id == selectedEsimId }
            if (isUpgrade && esim != null) {
                esimApi.getDataPlanCost(esim.id, targetCountries, planId).value?.upgrade
                    ?: throw UnknownNetworkErrorException()
            } else {
                esimApi.getDataPlanCosts(targetCountries, planId).value?.credits ?: throw UnknownNetworkErrorException()
            }
        }
    }

    /**
     * Emits on the esim thread.
     */
    suspend fun postSearchQuery(query: String) {
        withContext(esimContext) {
            searchQueryFlow.emit(query)
        }
    }

    /**
     * When the purchase or plan change succeeds, the plans are fetched twice, once in the try and
     * once in finally.
     */
    suspend fun purchaseEsimPlan(plans: List<String>, planId: Int): List<EsimResponse> = withContext(Dispatchers.IO) {
        // Loads the country codes used for filtering
        getCountries()
        val targetCountries = filterByCountryCodes(plans)
        try {
            try {
                val currentPlanId = selectedEsimId
                if (currentPlanId != null) {
                    withContext(Dispatchers.IO) {
                        esimApi.changeDataPlan(
                            currentPlanId,
                            ChangeEsimDataPlanRequest(amount = planId, countries = targetCountries, replace = true)
                        )
                    }
                } else {
                    val esim = esimApi.purchaseEsim(PurchaseEsimRequest(planId, targetCountries)).value
                        ?: throw UnknownNetworkErrorException()
                    // Emits the newly bought eSIM by itself before the refetch below replaces the
                    // list.
                    this@EsimRepository.plans.clear()
                    this@EsimRepository.plans.add(esim)
                    plansFlow.emit(this@EsimRepository.plans)
                }
                getEsimPlans()
            } catch (e: NoInternetConnectionException) {
                throw EsimTimeoutException()
            }
        } finally {
            // Refresh the plans whether or not the purchase succeeded
            getEsimPlans()
        }
    }

    /**
     * Sends only the auto-renew fields through the same request type that is used for renaming.
     */
    suspend fun updateEsimAutoRenew(esimId: Int, autoRenew: Boolean?, autoRenewLimit: Int?) =
        withContext(Dispatchers.IO) {
            esimApi.updateEsimName(esimId, UpdateEsimNameRequest(enableAutoRenew = autoRenew, autoRenewCap = autoRenewLimit))
        }

    suspend fun updateEsimPlanName(planId: Int, name: String) = withContext(Dispatchers.IO) {
        esimApi.updateEsimName(planId, UpdateEsimNameRequest(name = name))
    }

    /**
     * Property initializers and init blocks run in textual order, so plansFlow and scope already
     * exist here.
     */
    init {
        plansFlow.collectIn(scope, EsimStatusCollector<Any>(this))
    }

    /** The polling ticker that EsimStatusCollector starts in timerScope. */
    fun pollingTicker(): Flow<Unit> = tickerFlow(pollInterval, pollInterval)

    /**
     * A cold flow, so each collector gets its own timer. With two-minute values it emits at 2, 4
     * and 6 minutes, and so on, until its collector is cancelled.
     */
    private fun tickerFlow(initialDelay: Duration, period: Duration) = flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }
}
