package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.repository.NumbersRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class NumbersRepositoryFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    /**
     * NumbersApi, RemoteConfigManager and NumberRequestsDao are requested in that order; a failed
     * cast aborts before NumbersRepository is constructed, so no partial instance is returned.
     */
    override fun invoke(scope: Scope, params: a_2): Any {
        return NumbersRepository(
            scope.b(null, NumbersApi::class, null) as NumbersApi,
            scope.b(null, RemoteConfigManager::class, null) as RemoteConfigManager,
            scope.b(null, NumberRequestsDao::class, null) as NumberRequestsDao
        )
    }

    companion object {
        val instance = NumbersRepositoryFactory()
    }
}
