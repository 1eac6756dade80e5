/*
 * Builds a GetOutgoingPrice use case for Koin around whatever IPriceRepository implementation the
 * calling scope binds.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.service.IPriceRepository
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOutgoingPriceFactory : (Scope, ParametersHolder) -> GetOutgoingPrice {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetOutgoingPrice {
        // The lookup is through the interface, so the implementation behind it can change without
        // touching this factory.
        return GetOutgoingPrice(repository = scope.get<IPriceRepository>())
    }
}
