package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.RecordDao
import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.CallApi
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.google.mlkit.vision.barcode.internal.f
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class CallsRepositoryDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = CallsRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Unlike the Billing and Analytic definitions, this passes f.d(scope) without a cast to
        // App. The five positional arguments follow the CallsRepository constructor order.
        return CallsRepository(
            f.d(scope),
            scope.b<CallApi>(null, CallApi::class, null),
            scope.b<AuthApi>(null, AuthApi::class, null),
            scope.b<RecordDao>(null, RecordDao::class, null),
            scope.b<GetContactsRepo>(null, GetContactsRepo::class, null)
        )
    }
}
