/*
 * Gives Koin a CreateAddress use case backed by the RegulationsRepository that the calling scope
 * resolves.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.CreateAddress

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateAddressFactory : (Scope, ParametersHolder) -> CreateAddress {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CreateAddress {
        // Because the lookup asks for the concrete RegulationsRepository class, that exact type
        // must be resolvable in the scope.
        return CreateAddress(repo = scope.get<RegulationsRepository>())
    }
}
