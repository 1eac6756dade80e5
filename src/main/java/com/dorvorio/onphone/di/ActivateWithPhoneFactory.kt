/*
 * Builds an ActivateWithPhone use case for Koin. It pulls all six collaborators out of the calling
 * scope by type. The object keeps no state, so the same instance can serve every resolution.
 */
package com.dorvorio.onphone.di

import android.content.Context

import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.helper.PhoneNumberHelper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ActivateWithPhoneFactory : (Scope, ParametersHolder) -> ActivateWithPhone {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ActivateWithPhone {
        // Each scope.get looks up its type in turn. If any of the six types has no definition
        // visible from this scope, Koin throws and no use case is built.
        return ActivateWithPhone(activateRepository = scope.get<IPhoneActivateRepository>(), credentialsRepository = scope.get<IWriteCredentialsRepository>(), tokenManager = scope.get<TokenManager>(), analyticTracker = scope.get<AnalyticTracker>(), context = scope.get<Context>(), phoneNumberHelper = scope.get<PhoneNumberHelper>())
    }
}
