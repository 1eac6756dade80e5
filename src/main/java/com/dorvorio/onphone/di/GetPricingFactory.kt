package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.service.IPriceRepository
import com.dorvorio.onphone.domain.usecase.GetPricing

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetPricingFactory : (Scope, a_2) -> GetPricing {
    override operator fun invoke(scope: Scope, parameters: a_2): GetPricing {
        // Renaming GetPricing's priceRepository parameter breaks this line, since the argument is
        // passed by name.
        return GetPricing(priceRepository = scope.b(null, IPriceRepository::class, null))
    }
}
