package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.RecordDao
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class CallsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = CallsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Unlike the Billing and Analytic definitions, this passes scope.androidApplication() without a cast to
        // App. The five positional arguments follow the CallsRepository constructor order.
        return CallsRepository(
            scope.androidApplication(),
            scope.get<CallApi>(),
            scope.get<AuthApi>(),
            scope.get<RecordDao>(),
            scope.get<GetContactsRepo>()
        )
    }
}
