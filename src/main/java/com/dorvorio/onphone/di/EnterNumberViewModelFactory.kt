/*
 * Builds an EnterNumberViewModel from two positional caller parameters, a locale string and a
 * sign-up flag, and three bindings from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.EnterNumberViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EnterNumberViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Arguments are evaluated in written order, so a missing parameter throws before any scope
        // lookup; a call looks like parametersOf(locale, true).
        return EnterNumberViewModel(
            currentLocale = parameters.elementAt<String>(0, String::class),
            isSignUp = parameters.elementAt<Boolean>(1, Boolean::class),
            phoneNumberHelper = scope.get<PhoneNumberHelper>(),
            signUp = scope.get<SignUp>(),
            captchaManager = scope.get<CaptchaManager>()
        )
    }
}
