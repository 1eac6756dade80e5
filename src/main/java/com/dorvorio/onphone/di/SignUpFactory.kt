/*
 * Builds a SignUp use case from an IPhoneSignRepository, an Android Context and a
 * PhoneNumberHelper, all taken from the Koin scope.
 */
package com.dorvorio.onphone.di

import android.content.Context
import com.dorvorio.onphone.domain.repository.auth.IPhoneSignRepository
import com.dorvorio.onphone.domain.usecase.SignUp
import com.dorvorio.onphone.helper.PhoneNumberHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpFactory: Function2<Scope, ParametersHolder, SignUp> {
    /**
     * The arguments must follow the constructor's order: repository, Context, then helper. A
     * missing Context definition fails here like any other dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SignUp = SignUp(
        scope.get<IPhoneSignRepository>(),
        scope.get<Context>(),
        scope.get<PhoneNumberHelper>(),
    )
}
