/*
 * Answers Koin requests for NavigationTracker with the scope's AnalyticRepository cast to that
 * interface, the same source used for the analytic and subscription trackers.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.NavigationTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NavigationTrackerFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return scope.get<AnalyticRepository>() as NavigationTracker
    }

    companion object {
        val instance = NavigationTrackerFactory()
    }
}
