package com.dorvorio.onphone.di

import android.content.Context

import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.auth.IPhoneActivateRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ActivateWithPhone
import com.dorvorio.onphone.helper.PhoneNumberHelper

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object ActivateWithPhoneFactory : (Scope, a_2) -> ActivateWithPhone {
    override operator fun invoke(scope: Scope, parameters: a_2): ActivateWithPhone {
        // Six dependencies are requested in written order, repository first and phoneNumberHelper
        // last. Context is requested by the base Android Context type, so whatever the scope
        // returns for that type is passed.
        return ActivateWithPhone(repository = scope.b(null, IPhoneActivateRepository::class, null), credentialsRepository = scope.b(null, IWriteCredentialsRepository::class, null), tokenManager = scope.b(null, TokenManager::class, null), analyticTracker = scope.b(null, AnalyticTracker::class, null), context = scope.b(null, Context::class, null), phoneNumberHelper = scope.b(null, PhoneNumberHelper::class, null))
    }
}
