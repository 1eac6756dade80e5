package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class AnalyticTrackerFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        // Returns the AnalyticRepository result cast to AnalyticTracker; the subscription and
        // navigation tracker factories cast that same type.
        return scope.b(null, AnalyticRepository::class, null) as AnalyticTracker
    }

    companion object {
        val instance = AnalyticTrackerFactory()
    }
}
