package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.ClearAllRepository
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class IClearAllRepositoryFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, params: a_2): Any {
        // Binds the interface to the ClearAllRepository result; the cast fails unless that class
        // implements IClearAllRepository.
        return scope.b(null, ClearAllRepository::class, null) as IClearAllRepository
    }

    companion object {
        val instance = IClearAllRepositoryFactory()
    }
}
