/*
 * Builds an ExpensesViewModel from the credits-history and identity-update use cases resolved in
 * the scope, ignoring caller parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.GetCreditsHistory
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.ExpensesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ExpensesViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Both lookups throw if their type has no definition in this scope.
        return ExpensesViewModel(
            getCreditsHistory = scope.get<GetCreditsHistory>(),
            updateIdentity = scope.get<UpdateIdentity>()
        )
    }
}
