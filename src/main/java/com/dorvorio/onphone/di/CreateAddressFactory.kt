package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.CreateAddress

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * A singleton object that works as a function from a Scope and parameters to a new CreateAddress.
 */
internal object CreateAddressFactory : (Scope, a_2) -> CreateAddress {
    override operator fun invoke(scope: Scope, parameters: a_2): CreateAddress {
        return CreateAddress(repository = scope.b(null, RegulationsRepository::class, null))
    }
}
