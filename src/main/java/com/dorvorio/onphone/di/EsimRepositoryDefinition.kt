/*
 * Koin definition that builds an EsimRepository from EsimApi, AppPrefs and AnalyticRepository, all
 * resolved from the scope in constructor order.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = EsimRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // AnalyticRepository is looked up by its class, not by an interface, so a binding under
        // that exact class key must exist.
        return EsimRepository(
            scope.get<EsimApi>(),
            scope.get<AppPrefs>(),
            scope.get<AnalyticRepository>()
        )
    }
}
