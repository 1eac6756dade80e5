package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetUserNumbersPurchaseRequestsFactory : (Scope, a_2) -> GetUserNumbersPurchaseRequests {
    override operator fun invoke(scope: Scope, parameters: a_2): GetUserNumbersPurchaseRequests {
        // Shares the IUserNumbersRepository type with GetPurchasesRequestsTariffsFactory and
        // CheckIfNeedBuyNumberFactory; the argument name is userNumbersRepository.
        return GetUserNumbersPurchaseRequests(userNumbersRepository = scope.b(null, IUserNumbersRepository::class, null))
    }
}
