/*
 * Assembles SignUpWithGoogle from four dependencies resolved out of the Koin scope: an
 * IGoogleSignRepository, an IWriteCredentialsRepository, a TokenManager and an AnalyticTracker.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignUpWithGoogleCreator : Lambda<SignUpWithGoogle>(2), Function2<Scope, ParametersHolder, SignUpWithGoogle> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SignUpWithGoogle {
        // Arguments are resolved and passed in this exact order to match the constructor's
        // positions; if one lookup fails, construction stops before the later dependencies are
        // fetched.
        return SignUpWithGoogle(
            singleInstanceFactory.get<IGoogleSignRepository>(),
            singleInstanceFactory.get<IWriteCredentialsRepository>(),
            singleInstanceFactory.get<TokenManager>(),
            singleInstanceFactory.get<AnalyticTracker>()
        )
    }
}
