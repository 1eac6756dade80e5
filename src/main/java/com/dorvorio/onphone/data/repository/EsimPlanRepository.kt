package com.dorvorio.onphone.data.repository

import com.dorvorio.onphone.data.network.api.EsimPlanApi
import com.dorvorio.onphone.domain.model.request.ChangeEsimDataPlanRequest
import com.dorvorio.onphone.domain.model.request.PurchaseNewEsimRequest
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PendingEsimAction

/**
 * The eSIM side of the eSIM purchase ("2012"): the eSIM action that waits for it, and the calls that carry the
 * action out once bought. The eSIM list and the available countries are [EsimRepository]'s, which these calls
 * refresh.
 */
class EsimPlanRepository(
    private val esimRepository: EsimRepository,
    private val api: EsimPlanApi
) {
    /** Kept in memory until the purchase completes or is given up. */
    var pendingAction: PendingEsimAction? = null

    /** The eSIM that the server would not activate for want of a data plan, for the data plan bought next. */
    var esimIdWithoutDataPlan: Int? = null

    val esims: List<EsimResponse> get() = esimRepository.plans

    fun filterAvailableCountries(countries: List<String>): List<String> = esimRepository.filterByCountryCodes(countries)

    suspend fun activateEsim(esimId: Int) = refreshAfter { api.activateEsim(esimId) }

    suspend fun purchaseDataPlan(esimId: Int, packageId: Int, countries: List<String>) = refreshAfter {
        api.purchaseDataPlan(esimId, ChangeEsimDataPlanRequest(packageId, availableCountries(countries), replace = true))
    }

    suspend fun purchaseNewEsim(packageId: Int?, name: String?, countries: List<String>) = refreshAfter {
        api.purchaseEsim(PurchaseNewEsimRequest(packageId, name, availableCountries(countries)))
    }

    /** The country codes are loaded first, so the filter has the list to keep to. */
    private suspend fun availableCountries(countries: List<String>): List<String> {
        esimRepository.getCountries()
        return filterAvailableCountries(countries)
    }

    private suspend fun refreshAfter(call: suspend () -> Any) {
        withContext(Dispatchers.IO) { call() }
        esimRepository.getEsimPlans()
    }
}
