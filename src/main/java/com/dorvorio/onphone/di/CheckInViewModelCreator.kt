package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.CheckInViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds a CheckInViewModel entirely from the scope; p2 is never read, so no parameters need
 * passing.
 */
object CheckInViewModelCreator : Function2<Scope, a_2, CheckInViewModel> {
    /**
     * Each argument is cast to its constructor parameter's type, so reordering two of different
     * types fails to compile. A resolved value of another type throws ClassCastException here.
     */
    override fun invoke(p1: Scope, p2: a_2): CheckInViewModel = CheckInViewModel(
        p1.b(null, CheckInRepository::class, null) as CheckInRepository,
        p1.b(null, GetIdentity::class, null) as GetIdentity,
        p1.b(null, UpdateIdentity::class, null) as UpdateIdentity,
        p1.b(null, AnalyticTracker::class, null) as AnalyticTracker,
        p1.b(null, AppRepository::class, null) as AppRepository,
        p1.b(null, AppPrefs::class, null) as AppPrefs
    )
}
