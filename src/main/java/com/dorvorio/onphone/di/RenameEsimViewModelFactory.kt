/*
 * Builds the eSIM rename view model from a caller-supplied phone String and Int plan id, plus the
 * rename use case and HomeTabHolder from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.domain.usecase.RenameEsimName
import com.dorvorio.onphone.viewmodel.esim.RenameEsimViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RenameEsimViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Index 0 must be the phone String and index 1 the Int planId. Swapping them fails with a cast
     * error when the typed value is read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = RenameEsimViewModel(
        phone = params.elementAt(0, String::class),
        planId = params.elementAt(1, Int::class),
        renameEsimName = scope.get<RenameEsimName>(),
        tabHolder = scope.get<HomeTabHolder>()
    )
}
