/*
 * Builds a NumberForRecentsSelection use case around an IUserNumbersRepository that is resolved
 * from the Koin scope it receives.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.NumberForRecentsSelection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NumberForRecentsSelectionFactory: Function2<Scope, ParametersHolder, NumberForRecentsSelection> {
    /**
     * Each call yields a new NumberForRecentsSelection, and a missing IUserNumbersRepository
     * definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): NumberForRecentsSelection =
        NumberForRecentsSelection(
            scope.get<IUserNumbersRepository>(),
        )
}
