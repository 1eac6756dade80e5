/*
 * Answers Koin requests for SubscriptionTracker with the scope's AnalyticRepository cast to that
 * interface; passed parameters are unused.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SubscriptionTrackerFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return scope.get<AnalyticRepository>() as SubscriptionTracker
    }

    companion object {
        /**
         * The factory holds no state, so this one shared object can serve every resolution.
         */
        val instance = SubscriptionTrackerFactory()
    }
}
