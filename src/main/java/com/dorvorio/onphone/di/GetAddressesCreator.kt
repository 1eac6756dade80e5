/*
 * Builds GetAddresses from the concrete RegulationsRepository type resolved in the Koin scope,
 * rather than from an interface.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetAddresses
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAddressesCreator : Lambda<GetAddresses>(2), Function2<Scope, ParametersHolder, GetAddresses> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): GetAddresses {
        // Because the lookup key is RegulationsRepository itself, a definition registered only
        // under a supertype would not satisfy it.
        return GetAddresses(
            singleInstanceFactory.get<RegulationsRepository>()
        )
    }
}
