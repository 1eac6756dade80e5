/*
 * Builds a BlockedNumbersViewModel whose only dependency, UpdateIdentity, is resolved from the
 * Koin scope; parameters are unused.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.BlockedNumbersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BlockedNumbersViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The result is typed Any, so callers must cast it to the view model type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BlockedNumbersViewModel(
            updateIdentity = scope.get<UpdateIdentity>()
        )
    }
}
