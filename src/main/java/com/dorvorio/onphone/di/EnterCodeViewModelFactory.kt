/*
 * Creates the code-entry view model from three caller values: a phone number, auth info and a
 * registration flag. Billing, phone activation, sign-up, sign-in, captcha and permission-wall
 * collaborators are resolved by type from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.CaptchaManager
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.viewmodel.EnterCodeViewModel
import com.dorvorio.onphone.viewmodel.PermissionWallChecker

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnterCodeViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameter order is the phone number String, then AuthInfo, then the Boolean flag. The
     * PermissionWallChecker lookup is handed over under the name contactsWallDelegate.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = EnterCodeViewModel(
        phoneNumber = params.elementAt(0, String::class),
        authInfo = params.elementAt(1, AuthInfo::class),
        isRegistration = params.elementAt(2, Boolean::class),
        billingRepository = scope.get<BillingRepository>(),
        activateWithPhone = scope.get<ActivateWithPhone>(),
        contactsWallDelegate = scope.get<PermissionWallChecker>(),
        signUp = scope.get<SignUp>(),
        signIn = scope.get<SignIn>(),
        captchaManager = scope.get<CaptchaManager>(),
    )
}
