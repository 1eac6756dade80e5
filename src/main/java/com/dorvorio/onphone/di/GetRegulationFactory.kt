/*
 * Gives Koin a GetRegulation use case wired to the concrete RegulationsRepository from the calling
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetRegulation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRegulationFactory : (Scope, ParametersHolder) -> GetRegulation {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetRegulation {
        // If no RegulationsRepository can be resolved from this scope, Koin throws instead of
        // building the use case.
        return GetRegulation(repo = scope.get<RegulationsRepository>())
    }
}
