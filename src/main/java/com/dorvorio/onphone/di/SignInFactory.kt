/*
 * Gives Koin a SignIn use case built from the phone sign-in repository and the PhoneNumberHelper
 * in the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.helper.PhoneNumberHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInFactory : (Scope, ParametersHolder) -> SignIn {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SignIn {
        // The repository is resolved through its interface and the helper by its concrete class.
        // Both must be resolvable in this scope.
        return SignIn(repository = scope.get<IPhoneSignRepository>(), phoneNumberHelper = scope.get<PhoneNumberHelper>())
    }
}
