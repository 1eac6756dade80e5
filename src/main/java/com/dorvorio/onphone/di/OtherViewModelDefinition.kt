/*
 * Builds OtherViewModel from the app repository resolved from the Koin scope; invoke never reads
 * its caller parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.viewmodel.OtherViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OtherViewModelDefinition : (Scope, ParametersHolder) -> OtherViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OtherViewModel {
        return OtherViewModel(
            appRepository = scope.get<AppRepository>()
        )
    }
}
