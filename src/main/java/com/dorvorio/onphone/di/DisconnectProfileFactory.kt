/*
 * Builds a DisconnectProfile use case whose single dependency, an IUserRepository, comes from the
 * Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.DisconnectProfile
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DisconnectProfileFactory: Function2<Scope, ParametersHolder, DisconnectProfile> {
    /**
     * A new DisconnectProfile is constructed per call, and a missing repository definition makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DisconnectProfile =
        DisconnectProfile(
            scope.get<IUserRepository>(),
        )
}
