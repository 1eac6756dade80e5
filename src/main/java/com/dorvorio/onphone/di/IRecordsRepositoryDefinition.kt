/*
 * Koin alias definition that hands out the CallsRepository binding as IRecordsRepository.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class IRecordsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = IRecordsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The cast is only a runtime check: if CallsRepository does not implement
        // IRecordsRepository, it throws ClassCastException here.
        return scope.get<CallsRepository>() as IRecordsRepository
    }
}
