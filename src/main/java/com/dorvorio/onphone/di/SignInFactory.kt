package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.usecase.SignIn
import com.dorvorio.onphone.helper.PhoneNumberHelper

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object SignInFactory : (Scope, a_2) -> SignIn {
    override operator fun invoke(scope: Scope, parameters: a_2): SignIn {
        // Both dependencies are requested in written order on every call, repository first and
        // then phoneNumberHelper.
        return SignIn(repository = scope.b(null, IPhoneSignRepository::class, null), phoneNumberHelper = scope.b(null, PhoneNumberHelper::class, null))
    }
}
