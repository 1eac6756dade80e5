/*
 * Koin alias definition that hands out the CallsRepository binding as IVideoCallsRepo.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IVideoCallsRepoDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = IVideoCallsRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The cast does not change the returned object. It throws ClassCastException if
        // CallsRepository lacks the interface.
        return scope.get<CallsRepository>() as IVideoCallsRepo
    }
}
