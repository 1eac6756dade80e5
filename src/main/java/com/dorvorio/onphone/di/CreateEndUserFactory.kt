package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.CreateEndUser

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object CreateEndUserFactory : (Scope, a_2) -> CreateEndUser {
    override operator fun invoke(scope: Scope, parameters: a_2): CreateEndUser {
        // Passes RegulationsRepository as the concrete class, not an interface, under the
        // parameter name repository.
        return CreateEndUser(repository = scope.b(null, RegulationsRepository::class, null))
    }
}
