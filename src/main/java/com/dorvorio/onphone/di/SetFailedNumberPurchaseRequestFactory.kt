package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class SetFailedNumberPurchaseRequestFactory : (Scope, a_2) -> SetFailedNumberPurchaseRequest {
	companion object {
		val instance: SetFailedNumberPurchaseRequestFactory = SetFailedNumberPurchaseRequestFactory()
	}

	/**
	 * The second argument is unused. A null or wrongly typed value makes the cast below throw
	 * straight out of invoke.
	 */
	override operator fun invoke(factory: Scope, base: a_2): SetFailedNumberPurchaseRequest {
		return SetFailedNumberPurchaseRequest(factory.b(null, RegulationsRepository::class, null) as RegulationsRepository)
	}

}
