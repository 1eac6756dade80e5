/*
 * Builds an UpdateUserInfo use case whose single dependency, an IUserRepository, comes from the
 * Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateUserInfoFactory: Function2<Scope, ParametersHolder, UpdateUserInfo> {
    /**
     * Each call creates a fresh UpdateUserInfo, and scope.get throws when IUserRepository cannot
     * be resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateUserInfo =
        UpdateUserInfo(
            scope.get<IUserRepository>(),
        )
}
