/*
 * Builds a ToggleCallRec use case around an IUserNumbersRepository that is resolved from the Koin
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.ToggleCallRec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ToggleCallRecFactory: Function2<Scope, ParametersHolder, ToggleCallRec> {
    /**
     * Each call constructs a new ToggleCallRec, and scope.get throws if the repository has no
     * definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ToggleCallRec =
        ToggleCallRec(
            scope.get<IUserNumbersRepository>(),
        )
}
