/*
 * Produces SetFailedNumberPurchaseRequest for Koin with the RegulationsRepository resolved in the
 * calling scope. GetFailedNumberPurchaseRequestFactory resolves the same dependency.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetFailedNumberPurchaseRequestFactory : (Scope, ParametersHolder) -> SetFailedNumberPurchaseRequest {
	companion object {
		/**
		 * A single stateless instance, usable as the definition function when registering this
		 * type.
		 */
		val instance: SetFailedNumberPurchaseRequestFactory = SetFailedNumberPurchaseRequestFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): SetFailedNumberPurchaseRequest {
		return SetFailedNumberPurchaseRequest(factory.get<RegulationsRepository>())
	}

}
