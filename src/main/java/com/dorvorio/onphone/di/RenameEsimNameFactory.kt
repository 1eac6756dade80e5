/*
 * Supplies Koin with a RenameEsimName use case backed by the EsimRepository taken from the calling
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.usecase.RenameEsimName

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RenameEsimNameFactory : (Scope, ParametersHolder) -> RenameEsimName {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RenameEsimName {
        // The lookup names the concrete EsimRepository class, which must be resolvable in this
        // scope.
        return RenameEsimName(esimRepository = scope.get<EsimRepository>())
    }
}
