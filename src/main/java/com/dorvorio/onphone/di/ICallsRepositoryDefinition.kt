/*
 * Koin alias definition that returns the scope's CallsRepository for ICallsRepository. No new
 * object is built, and resolution fails if CallsRepository itself has no binding.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ICallsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = ICallsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<CallsRepository>()
    }
}
