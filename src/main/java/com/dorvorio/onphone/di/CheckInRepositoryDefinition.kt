package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.network.api.ServiceApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.mode.DevUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class CheckInRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = CheckInRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Each dependency is looked up with its own class as the key; the four arguments must
        // follow the CheckInRepository constructor order.
        return CheckInRepository(
            scope.b<IUserRepository>(null, IUserRepository::class, null),
            scope.b<ServiceApi>(null, ServiceApi::class, null),
            scope.b<DevUtils>(null, DevUtils::class, null),
            scope.b<AppPrefs>(null, AppPrefs::class, null)
        )
    }
}
