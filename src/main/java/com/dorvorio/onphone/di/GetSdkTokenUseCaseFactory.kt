package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.GetSdkTokenUseCase

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Stateless factory; each call creates a fresh GetSdkTokenUseCase with an IUserRepository obtained
 * from the scope.
 */
internal object GetSdkTokenUseCaseFactory : (Scope, a_2) -> GetSdkTokenUseCase {
    override operator fun invoke(scope: Scope, parameters: a_2): GetSdkTokenUseCase {
        return GetSdkTokenUseCase(repository = scope.b(null, IUserRepository::class, null))
    }
}
