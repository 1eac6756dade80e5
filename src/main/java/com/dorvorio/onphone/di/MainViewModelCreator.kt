package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.TokenManager
import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallStateFlow
import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.viewmodel.MainViewModel
import com.google.gson.Gson
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Assembles MainViewModel from twelve scope dependencies and never reads p2, so it can be created
 * without passed parameters.
 */
object MainViewModelCreator : Function2<Scope, a_2, MainViewModel> {
    /**
     * GetUserNumbers and ObserveUserNumbers are separate types, as are GetIdentity and
     * IdentityFlow. Because each argument is cast to its own type, swapping such a pair is
     * rejected at compile time rather than passing the wrong object.
     */
    override fun invoke(p1: Scope, p2: a_2): MainViewModel = MainViewModel(
        p1.b(null, ObserveUserNumbers::class, null) as ObserveUserNumbers,
        p1.b(null, CallActiveChecker::class, null) as CallActiveChecker,
        p1.b(null, GetUserNumbers::class, null) as GetUserNumbers,
        p1.b(null, IdentityFlow::class, null) as IdentityFlow,
        p1.b(null, AppRepository::class, null) as AppRepository,
        p1.b(null, TokenManager::class, null) as TokenManager,
        p1.b(null, AnalyticTracker::class, null) as AnalyticTracker,
        p1.b(null, CallStateFlow::class, null) as CallStateFlow,
        p1.b(null, ProviderAuthManager::class, null) as ProviderAuthManager,
        p1.b(null, DevLogs::class, null) as DevLogs,
        p1.b(null, Gson::class, null) as Gson,
        p1.b(null, GetIdentity::class, null) as GetIdentity
    )
}
