package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.service.IPriceRepository
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetOutgoingPriceFactory : (Scope, a_2) -> GetOutgoingPrice {
    override operator fun invoke(scope: Scope, parameters: a_2): GetOutgoingPrice {
        // Uses the same IPriceRepository type as GetPricingFactory; the argument is bound by the
        // name priceRepository.
        return GetOutgoingPrice(priceRepository = scope.b(null, IPriceRepository::class, null))
    }
}
