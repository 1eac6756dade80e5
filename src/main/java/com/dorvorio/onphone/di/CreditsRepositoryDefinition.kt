package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.CreditsApi
import com.dorvorio.onphone.data.repository.CreditsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class CreditsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = CreditsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // A single dependency; ICreditsRepositoryDefinition looks up CreditsRepository by class
        // and types the result as ICreditsRepository.
        return CreditsRepository(scope.b<CreditsApi>(null, CreditsApi::class, null))
    }
}
