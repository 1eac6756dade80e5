/*
 * Builds GetNumberViewModel from three positional caller parameters and three dependencies
 * resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.viewmodel.GetNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GetNumberViewModelDefinition : (Scope, ParametersHolder) -> GetNumberViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetNumberViewModel {
        // The order is number (String), numberType (NumberType), provider (String). With
        // parametersOf(n, t, p), index 0 becomes number and index 2 becomes provider. Passing
        // fewer than three values makes elementAt fail, and the view model is not created.
        return GetNumberViewModel(
            number = parameters.elementAt(0, String::class),
            numberType = parameters.elementAt(1, NumberType::class),
            provider = parameters.elementAt(2, String::class),
            getIdentity = scope.get<GetIdentity>(),
            getSubscriptionalNumber = scope.get<GetSubscriptionalNumber>(),
            appRepository = scope.get<AppRepository>()
        )
    }
}
