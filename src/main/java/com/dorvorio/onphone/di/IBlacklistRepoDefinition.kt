package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class IBlacklistRepoDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = IBlacklistRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // CallsRepository must implement IBlacklistRepo, since the class key and the result type
        // differ here.
        return scope.b<IBlacklistRepo>(null, CallsRepository::class, null)
    }
}
