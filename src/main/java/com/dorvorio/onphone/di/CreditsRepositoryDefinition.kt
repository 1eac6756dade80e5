/*
 * Koin definition that builds a CreditsRepository around the CreditsApi taken from the scope. The
 * call's parameters are ignored.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.CreditsApi
import com.dorvorio.onphone.data.repository.CreditsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CreditsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = CreditsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Fails with the container's missing-definition error if no CreditsApi is bound.
        return CreditsRepository(scope.get<CreditsApi>())
    }
}
