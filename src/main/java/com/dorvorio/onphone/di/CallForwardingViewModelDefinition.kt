package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.ToggleCallForwarding
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.CallForwardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallForwardingViewModelDefinition : (Scope, ParametersHolder) -> CallForwardingViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallForwardingViewModel {
        // Expects two String parameters: the locale first, then the number's id. Both are Strings, so a
        // caller that swaps them gets no error and hands the view model wrong values.
        return CallForwardingViewModel(
            currentLocale = parameters.elementAt(0, String::class),
            numberId = parameters.elementAt(1, String::class),
            flowUserNumber = scope.get<FlowUserNumber>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>(),
            toggleCallForwarding = scope.get<ToggleCallForwarding>(),
            getIdentity = scope.get<GetIdentity>()
        )
    }
}
