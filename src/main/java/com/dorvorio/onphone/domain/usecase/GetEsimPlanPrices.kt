/*
 * Prices eSIM plans with one concurrent repository request per plan on the IO dispatcher, each
 * request keyed by that plan's realSize.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.esim.EsimPlan
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class GetEsimPlanPrices(private val esimRepository: EsimRepository) {
    // Fetches the price of every plan concurrently.
    suspend operator fun invoke(plans: List<EsimPlan>, countries: List<String>, expand: Boolean): List<EsimPlan> = withContext(Dispatchers.IO) {
        coroutineScope {
            // awaitAll keeps the input order; if one price call fails, the others are cancelled
            // and the error is rethrown.
            plans.map { p ->
                async {
                    val price = esimRepository.getEsimPrice(p.realSize, countries, expand)
                    // Gives back a copy, so the input plans stay unchanged.
                    p.copy(price = price)
                }
            }.awaitAll()
        }.toList()
    }
}
