package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.domain.repository.analytic.SubscriptionTracker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class SubscriptionTrackerFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        // Shares AnalyticRepository with the other tracker factories; the cast requires it to
        // implement SubscriptionTracker.
        return scope.b(null, AnalyticRepository::class, null) as SubscriptionTracker
    }

    companion object {
        val instance = SubscriptionTrackerFactory()
    }
}
