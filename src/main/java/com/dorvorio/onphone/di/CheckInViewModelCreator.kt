/*
 * Supplies Koin with a CheckInViewModel: invoke resolves six dependencies from the scope and hands
 * them to the constructor by position, producing a new instance on every call.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a CheckInViewModel entirely from the scope; parameters is never read, so no parameters need
 * passing.
 */
object CheckInViewModelCreator : Function2<Scope, ParametersHolder, CheckInViewModel> {
    /**
     * The lookups run left to right, so if one type has no definition, Koin throws and the lookups
     * after it are never requested.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckInViewModel = CheckInViewModel(
        scope.get<CheckInRepository>(),
        scope.get<GetIdentity>(),
        scope.get<UpdateIdentity>(),
        scope.get<AnalyticTracker>(),
        scope.get<AppRepository>(),
        scope.get<AppPrefs>()
    )
}
