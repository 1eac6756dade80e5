/*
 * Gives Koin a factory object for MainViewModel; invoke turns a scope into a wired instance with
 * one get per constructor argument, in constructor order, and builds a new one on each call.
 */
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Assembles MainViewModel from twelve scope dependencies and never reads parameters, so it can be created
 * without passed parameters.
 */
object MainViewModelCreator : Function2<Scope, ParametersHolder, MainViewModel> {
    /**
     * Every dependency, Gson included, needs a definition reachable from this scope. Koin resolves
     * them left to right and the first missing one throws, so the error names only the earliest
     * unregistered type, not all of them.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel = MainViewModel(
        scope.get<ObserveUserNumbers>(),
        scope.get<CallActiveChecker>(),
        scope.get<GetUserNumbers>(),
        scope.get<IdentityFlow>(),
        scope.get<AppRepository>(),
        scope.get<TokenManager>(),
        scope.get<AnalyticTracker>(),
        scope.get<CallStateFlow>(),
        scope.get<ProviderAuthManager>(),
        scope.get<DevLogs>(),
        scope.get<Gson>(),
        scope.get<GetIdentity>()
    )
}
