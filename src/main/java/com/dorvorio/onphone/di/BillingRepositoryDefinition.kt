/*
 * Koin definition that builds a BillingRepository from the application, cast to App, and from four
 * bindings in the same scope: SendPurchase, RemoteConfigManager, AnalyticTracker and AppPrefs.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.App
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.usecase.SendPurchase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class BillingRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        /**
         * One shared instance is enough because invoke keeps no state between calls.
         */
        val instance = BillingRepositoryDefinition()
    }

    /**
     * Arguments are positional and must follow the BillingRepository constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return BillingRepository(
            scope.androidApplication() as App,
            scope.get<SendPurchase>(),
            scope.get<RemoteConfigManager>(),
            scope.get<AnalyticTracker>(),
            scope.get<AppPrefs>(),
        )
    }
}
