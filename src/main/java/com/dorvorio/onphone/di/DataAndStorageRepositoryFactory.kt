/*
 * Builds a DataAndStorageRepository for Koin from the ServiceApi, DeviceApi and
 * IReadCredentialsRepository in the given scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.DeviceApi
import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.repository.DataAndStorageRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DataAndStorageRepositoryFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The credentials dependency is looked up by its interface, so whichever implementation
        // the scope binds to IReadCredentialsRepository gets injected; definition parameters are
        // ignored.
        return DataAndStorageRepository(
            scope.get<ServiceApi>(),
            scope.get<DeviceApi>(),
            scope.get<IReadCredentialsRepository>()
        )
    }

    companion object {
        val instance = DataAndStorageRepositoryFactory()
    }
}
