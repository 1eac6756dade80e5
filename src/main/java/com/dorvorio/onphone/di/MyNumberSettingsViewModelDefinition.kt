/*
 * Builds MyNumberSettingsViewModel from one caller parameter, the number's id at position 0, and
 * six dependencies from the Koin scope. These cover the number flow, deletion, renaming,
 * auto-renew, analytics and prices.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.ToggleAutoRenew
import com.dorvorio.onphone.domain.usecase.UpdateUserNumberName
import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyNumberSettingsViewModelDefinition : (Scope, ParametersHolder) -> MyNumberSettingsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyNumberSettingsViewModel {
        // Each scope.get resolves by type while invoke runs. A missing registration for any of the
        // six types therefore fails the building of the view model, not a later call.
        return MyNumberSettingsViewModel(
            numberId = parameters.elementAt(0, String::class),
            flowUserNumber = scope.get<FlowUserNumber>(),
            deleteUserNumber = scope.get<DeleteUserNumber>(),
            updateUserNumberName = scope.get<UpdateUserNumberName>(),
            toggleAutoRenew = scope.get<ToggleAutoRenew>(),
            analyticTracker = scope.get<AnalyticTracker>(),
            getPrices = scope.get<GetPrices>()
        )
    }
}
