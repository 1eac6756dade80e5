/*
 * Builds an UpdateAutoRenewal use case for Koin around the EsimRepository taken from the calling
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateAutoRenewalFactory : (Scope, ParametersHolder) -> UpdateAutoRenewal {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UpdateAutoRenewal {
        // The lookup asks for the concrete EsimRepository class, so that exact type must be
        // resolvable in the scope.
        return UpdateAutoRenewal(esimRepository = scope.get<EsimRepository>())
    }
}
