package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.usecase.RenameEsimName

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds a new RenameEsimName on every call; the factory object itself holds no state.
 */
internal object RenameEsimNameFactory : (Scope, a_2) -> RenameEsimName {
    override operator fun invoke(scope: Scope, parameters: a_2): RenameEsimName {
        return RenameEsimName(repository = scope.b(null, EsimRepository::class, null))
    }
}
