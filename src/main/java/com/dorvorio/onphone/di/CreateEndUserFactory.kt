/*
 * Produces a CreateEndUser use case for Koin, wired to the RegulationsRepository taken from the
 * calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.CreateEndUser

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CreateEndUserFactory : (Scope, ParametersHolder) -> CreateEndUser {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CreateEndUser {
        // Koin resolves the repository on every call of this factory. Whether the result is shared
        // depends on how the definition is registered.
        return CreateEndUser(repo = scope.get<RegulationsRepository>())
    }
}
