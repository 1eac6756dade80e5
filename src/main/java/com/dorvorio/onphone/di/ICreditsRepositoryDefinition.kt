/*
 * Koin alias definition that returns the scope's CreditsRepository for ICreditsRepository.
 * Interface users get the concrete repository without a second constructor call.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CreditsRepository
import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ICreditsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = ICreditsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<CreditsRepository>()
    }
}
