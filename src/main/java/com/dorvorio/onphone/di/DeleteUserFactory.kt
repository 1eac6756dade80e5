/*
 * Builds a DeleteUser use case around an IUserRepository looked up in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.DeleteUser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteUserFactory: Function2<Scope, ParametersHolder, DeleteUser> {
    /**
     * Each invocation creates a fresh DeleteUser, and resolution fails if IUserRepository has no
     * definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DeleteUser =
        DeleteUser(
            scope.get<IUserRepository>(),
        )
}
