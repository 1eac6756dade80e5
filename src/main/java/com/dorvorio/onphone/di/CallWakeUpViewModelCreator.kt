/*
 * Builds a CallWakeUpViewModel for Koin from four scope lookups; as a Function2 it fits where Koin
 * expects a definition lambda.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallWakeUpViewModelCreator : Function2<Scope, ParametersHolder, CallWakeUpViewModel> {
    /**
     * parameters is never read, and each get throws if the scope has no definition for that type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CallWakeUpViewModel = CallWakeUpViewModel(
        scope.get<GetSelectedNumber>(),
        scope.get<CallServiceManager>(),
        scope.get<CallActiveChecker>(),
        scope.get<GetContactFromNumber>()
    )
}
