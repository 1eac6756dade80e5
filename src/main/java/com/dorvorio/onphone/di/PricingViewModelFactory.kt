package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetPricing
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.PricingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * The identityFlow argument receives IdentityFlow, not GetIdentity, so only IdentityFlow needs a
 * binding. Parameters are ignored, and every dependency comes from the scope.
 */
internal class PricingViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return PricingViewModel(
            application = scope.androidApplication(),
            identityFlow = scope.get<IdentityFlow>(),
            getPricing = scope.get<GetPricing>(),
            flowSelectedNumbers = scope.get<FlowSelectedNumbers>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>()
        )
    }
}
