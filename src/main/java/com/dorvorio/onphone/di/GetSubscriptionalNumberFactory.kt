/*
 * Produces a GetSubscriptionalNumber use case for Koin. It combines the buy-number repository,
 * requested through its interface, with the concrete AppRepository.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubscriptionalNumberFactory : (Scope, ParametersHolder) -> GetSubscriptionalNumber {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriptionalNumber {
        // Both lookups must succeed in this scope. A missing definition for either type makes Koin
        // throw before the use case is constructed.
        return GetSubscriptionalNumber(repository = scope.get<IBuyNumberRepository>(), appRepository = scope.get<AppRepository>())
    }
}
