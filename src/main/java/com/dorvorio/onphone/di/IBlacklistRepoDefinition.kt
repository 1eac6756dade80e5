/*
 * Koin alias definition that serves IBlacklistRepo from the CallsRepository binding. Blacklist
 * callers share the calls repository object whenever that binding is a single.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IBlacklistRepoDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = IBlacklistRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<CallsRepository>()
    }
}
