/*
 * Supplies Koin with GetFailedNumberPurchaseRequest objects, each built from the
 * RegulationsRepository resolved in the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetFailedNumberPurchaseRequestFactory : (Scope, ParametersHolder) -> GetFailedNumberPurchaseRequest {
	companion object {
		/**
		 * A single instance with no state, meant to be handed to a Koin module as the definition
		 * function.
		 */
		val instance: GetFailedNumberPurchaseRequestFactory = GetFailedNumberPurchaseRequestFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): GetFailedNumberPurchaseRequest {
		return GetFailedNumberPurchaseRequest(factory.get<RegulationsRepository>())
	}

}
