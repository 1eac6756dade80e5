/*
 * Supplies Koin with a DeletePurchaseRequest whose only dependency, an IUserNumbersRepository, is
 * looked up in the scope passed to invoke.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeletePurchaseRequestCreator : Lambda<DeletePurchaseRequest>(2), Function2<Scope, ParametersHolder, DeletePurchaseRequest> {
    /**
     * Ignores its ParametersHolder argument; the result depends solely on what the scope can
     * resolve at call time.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): DeletePurchaseRequest {
        return DeletePurchaseRequest(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
