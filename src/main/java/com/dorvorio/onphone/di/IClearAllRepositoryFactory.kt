/*
 * Answers Koin requests for IClearAllRepository by resolving ClearAllRepository from the scope and
 * returning it as the interface, without building anything itself.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.ClearAllRepository
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IClearAllRepositoryFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Whether callers share one instance depends on how ClearAllRepository is registered.
        return scope.get<ClearAllRepository>() as IClearAllRepository
    }

    companion object {
        val instance = IClearAllRepositoryFactory()
    }
}
