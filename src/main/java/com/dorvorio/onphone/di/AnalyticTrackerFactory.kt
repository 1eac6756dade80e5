/*
 * Exposes the scope's AnalyticRepository to Koin as an AnalyticTracker, so tracker callers reach
 * the same object the scope returns.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticTrackerFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Definition parameters are ignored; only the scope decides the result.
        return scope.get<AnalyticRepository>() as AnalyticTracker
    }

    companion object {
        val instance = AnalyticTrackerFactory()
    }
}
