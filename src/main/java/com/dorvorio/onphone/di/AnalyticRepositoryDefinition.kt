/*
 * Koin definition that builds an AnalyticRepository from the Android application, cast to App, and
 * from the AppPrefs and RemoteConfigManager bindings in the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.App
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AnalyticRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class AnalyticRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = AnalyticRepositoryDefinition()
    }

    /**
     * Arguments are evaluated left to right, so a missing binding throws before the constructor
     * runs. The App cast fails if the application is another class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return AnalyticRepository(
            scope.androidApplication() as App,
            scope.get<AppPrefs>(),
            scope.get<RemoteConfigManager>()
        )
    }
}
