package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CreditsRepository
import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class ICreditsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = ICreditsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Keyed on CreditsRepository, which must implement ICreditsRepository for this typed
        // result.
        return scope.b<ICreditsRepository>(null, CreditsRepository::class, null)
    }
}
