/*
 * Builds a ClearAllRepository for Koin, handing it both the UiFlagsPrefs and the AppDatabase
 * resolved from the given scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.data.repository.ClearAllRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ClearAllRepositoryFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each call constructs a fresh repository; definition parameters are not read.
        return ClearAllRepository(
            scope.get<UiFlagsPrefs>(),
            scope.get<AppDatabase>()
        )
    }

    companion object {
        val instance = ClearAllRepositoryFactory()
    }
}
