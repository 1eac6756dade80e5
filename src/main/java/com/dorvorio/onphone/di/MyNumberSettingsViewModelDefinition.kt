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
        // The number String at position 0 is the only caller parameter. The other six
        // dependencies, from deletion and renaming to auto-renew, analytics and prices, come from
        // the scope.
        return MyNumberSettingsViewModel(
            number = parameters.elementAt(0, String::class),
            flowUserNumber = scope.b(null, FlowUserNumber::class, null),
            deleteUserNumber = scope.b(null, DeleteUserNumber::class, null),
            updateUserNumberName = scope.b(null, UpdateUserNumberName::class, null),
            toggleAutoRenew = scope.b(null, ToggleAutoRenew::class, null),
            analytic = scope.b(null, AnalyticTracker::class, null),
            getPrices = scope.b(null, GetPrices::class, null)
        )
    }
}
