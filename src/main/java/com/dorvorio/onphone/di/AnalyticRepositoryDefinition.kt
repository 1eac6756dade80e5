package com.dorvorio.onphone.di

import com.dorvorio.onphone.App
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AnalyticRepository
import com.google.mlkit.vision.barcode.internal.f
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class AnalyticRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = AnalyticRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        return AnalyticRepository(
            f.d(scope) as App,
            scope.b<AppPrefs>(null, AppPrefs::class, null),
            scope.b<RemoteConfigManager>(null, RemoteConfigManager::class, null)
        )
    }
}
