package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.service.IBuyNumberRepository
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetSubscriptionalNumberFactory : (Scope, a_2) -> GetSubscriptionalNumber {
    override operator fun invoke(scope: Scope, parameters: a_2): GetSubscriptionalNumber {
        // The interface goes to incomingRepository while appRepository takes the concrete
        // AppRepository class; arguments are evaluated left to right.
        return GetSubscriptionalNumber(incomingRepository = scope.b(null, IBuyNumberRepository::class, null), appRepository = scope.b(null, AppRepository::class, null))
    }
}
