/*
 * Creates a GetUserNumbersPurchaseRequests use case for Koin from the IUserNumbersRepository the
 * calling scope resolves.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetUserNumbersPurchaseRequestsFactory : (Scope, ParametersHolder) -> GetUserNumbersPurchaseRequests {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetUserNumbersPurchaseRequests {
        // The repository is requested by interface type, so the scope must bind some
        // implementation of IUserNumbersRepository or Koin throws.
        return GetUserNumbersPurchaseRequests(repo = scope.get<IUserNumbersRepository>())
    }
}
