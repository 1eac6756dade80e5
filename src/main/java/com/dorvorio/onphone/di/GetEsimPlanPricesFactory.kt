/*
 * Builds a GetEsimPlanPrices use case from the concrete EsimRepository held in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEsimPlanPricesFactory: Function2<Scope, ParametersHolder, GetEsimPlanPrices> {
    /**
     * Each call constructs a new GetEsimPlanPrices, and scope.get throws if EsimRepository is not
     * defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetEsimPlanPrices =
        GetEsimPlanPrices(
            scope.get<EsimRepository>(),
        )
}
