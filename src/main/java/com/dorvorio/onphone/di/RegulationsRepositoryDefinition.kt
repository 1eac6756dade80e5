package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.RegulationsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class RegulationsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = RegulationsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // scope.androidApplication() goes in first without a cast, then ServiceApi; this order must match the
        // RegulationsRepository constructor.
        return RegulationsRepository(
            scope.androidApplication(),
            scope.get<ServiceApi>()
        )
    }
}
