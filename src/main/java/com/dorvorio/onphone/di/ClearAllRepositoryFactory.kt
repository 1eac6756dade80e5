package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.data.repository.ClearAllRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class ClearAllRepositoryFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    /**
     * Arguments are evaluated left to right, so UiFlagsPrefs is requested before AppDatabase;
     * either cast throws ClassCastException on a mismatched result.
     */
    override fun invoke(scope: Scope, params: a_2): Any {
        return ClearAllRepository(
            scope.b(null, UiFlagsPrefs::class, null) as UiFlagsPrefs,
            scope.b(null, AppDatabase::class, null) as AppDatabase
        )
    }

    companion object {
        val instance = ClearAllRepositoryFactory()
    }
}
