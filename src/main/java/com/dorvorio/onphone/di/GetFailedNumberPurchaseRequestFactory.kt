package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class GetFailedNumberPurchaseRequestFactory : (Scope, a_2) -> GetFailedNumberPurchaseRequest {
	companion object {
		val instance: GetFailedNumberPurchaseRequestFactory = GetFailedNumberPurchaseRequestFactory()
	}

	/**
	 * Each call returns a new GetFailedNumberPurchaseRequest. The cast fails with an exception if
	 * the value is not a RegulationsRepository.
	 */
	override operator fun invoke(factory: Scope, base: a_2): GetFailedNumberPurchaseRequest {
		return GetFailedNumberPurchaseRequest(factory.b(null, RegulationsRepository::class, null) as RegulationsRepository)
	}

}
