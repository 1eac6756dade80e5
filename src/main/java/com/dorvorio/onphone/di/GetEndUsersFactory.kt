/*
 * Hands Koin a GetEndUsers use case whose only dependency, the RegulationsRepository, is fetched
 * from the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetEndUsers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetEndUsersFactory : (Scope, ParametersHolder) -> GetEndUsers {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetEndUsers {
        // Koin throws at this point if the scope cannot supply a RegulationsRepository.
        return GetEndUsers(repo = scope.get<RegulationsRepository>())
    }
}
