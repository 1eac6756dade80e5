/*
 * Creates a GetPurchasesRequestsTariffs use case for Koin, using the IUserNumbersRepository found
 * in the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.GetPurchasesRequestsTariffs

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPurchasesRequestsTariffsFactory : (Scope, ParametersHolder) -> GetPurchasesRequestsTariffs {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetPurchasesRequestsTariffs {
        // This is the use case's only dependency. It is resolved by interface type, so whichever
        // implementation the scope binds is passed in.
        return GetPurchasesRequestsTariffs(repo = scope.get<IUserNumbersRepository>())
    }
}
