package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.google.mlkit.vision.barcode.internal.f
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class RegulationsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = RegulationsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // f.d(scope) goes in first without a cast, then ServiceApi; this order must match the
        // RegulationsRepository constructor.
        return RegulationsRepository(
            f.d(scope),
            scope.b<ServiceApi>(null, ServiceApi::class, null)
        )
    }
}
