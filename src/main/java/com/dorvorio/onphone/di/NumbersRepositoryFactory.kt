/*
 * Builds a NumbersRepository for Koin from the NumbersApi, RemoteConfigManager and
 * NumberRequestsDao found in the given scope, combining network access, remote config and a local
 * DAO.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.data.repository.NumbersRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class NumbersRepositoryFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // A new repository is constructed on every call, and definition parameters are never read.
        return NumbersRepository(
            scope.get<NumbersApi>(),
            scope.get<RemoteConfigManager>(),
            scope.get<NumberRequestsDao>()
        )
    }

    companion object {
        val instance = NumbersRepositoryFactory()
    }
}
