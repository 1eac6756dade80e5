/*
 * Supplies Koin with a GetPricing use case backed by the IPriceRepository resolved from the
 * calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.service.IPriceRepository
import com.dorvorio.onphone.domain.usecase.GetPricing

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPricingFactory : (Scope, ParametersHolder) -> GetPricing {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetPricing {
        // The dependency is requested as the interface type, so some definition must bind
        // IPriceRepository or Koin throws.
        return GetPricing(repository = scope.get<IPriceRepository>())
    }
}
