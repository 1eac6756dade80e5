package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class IRecordsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = IRecordsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Keyed on CallsRepository rather than a records-specific class, and typed as
        // IRecordsRepository.
        return scope.b<IRecordsRepository>(null, CallsRepository::class, null)
    }
}
