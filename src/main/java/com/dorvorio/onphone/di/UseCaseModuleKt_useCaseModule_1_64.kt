package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * DeletePurchaseRequest is built on IUserNumbersRepository, not on a purchase-specific repository.
 */
internal object UseCaseModuleKt_useCaseModule_1_64 : Lambda<DeletePurchaseRequest>(2), Function2<Scope, a_2, DeletePurchaseRequest> {
    /**
     * Nothing from the parameters argument reaches the constructor.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): DeletePurchaseRequest {
        return DeletePurchaseRequest(
            singleInstanceFactory.b<IUserNumbersRepository>(
                null,
                IUserNumbersRepository::class,
                null
            )
        )
    }
}
