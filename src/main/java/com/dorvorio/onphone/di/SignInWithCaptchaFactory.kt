/*
 * Builds a SignInWithCaptcha use case from an IPhoneSignRepository and a PhoneNumberHelper, both
 * resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.usecase.SignInWithCaptcha
import com.dorvorio.onphone.helper.PhoneNumberHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInWithCaptchaFactory: Function2<Scope, ParametersHolder, SignInWithCaptcha> {
    /**
     * Arguments are positional, so the repository must come before the helper to match the
     * constructor, and either missing definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SignInWithCaptcha =
        SignInWithCaptcha(
            scope.get<IPhoneSignRepository>(),
            scope.get<PhoneNumberHelper>(),
        )
}
