/*
 * Koin definition that builds a CheckInRepository from four scope bindings: IUserRepository,
 * ServiceApi, DevUtils and AppPrefs. It needs no Android context.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.mode.DevUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CheckInRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = CheckInRepositoryDefinition()
    }

    /**
     * The parameters holder is ignored and each dependency comes from the scope. A missing one
     * stops resolution before the constructor is called.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return CheckInRepository(
            scope.get<IUserRepository>(),
            scope.get<ServiceApi>(),
            scope.get<DevUtils>(),
            scope.get<AppPrefs>()
        )
    }
}
