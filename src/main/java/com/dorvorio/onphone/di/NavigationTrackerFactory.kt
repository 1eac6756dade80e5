package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.NavigationTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class NavigationTrackerFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        // Exposes AnalyticRepository as NavigationTracker; a ClassCastException here means
        // AnalyticRepository does not implement that interface.
        return scope.b(null, AnalyticRepository::class, null) as NavigationTracker
    }

    companion object {
        val instance = NavigationTrackerFactory()
    }
}
