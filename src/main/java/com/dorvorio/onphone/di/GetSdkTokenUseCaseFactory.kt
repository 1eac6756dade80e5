/*
 * Builds a GetSdkTokenUseCase for Koin around the IUserRepository resolved from the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSdkTokenUseCaseFactory : (Scope, ParametersHolder) -> GetSdkTokenUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetSdkTokenUseCase {
        // The repository is looked up by interface, so the implementation that reaches the use
        // case is whichever one the scope binds.
        return GetSdkTokenUseCase(repository = scope.get<IUserRepository>())
    }
}
