/*
 * Koin definition function that produces IsNeedBundleRegulation with the RegulationsRepository
 * resolved from the scope it is invoked with.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.IsNeedBundleRegulation

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsNeedBundleRegulationFactory : (Scope, ParametersHolder) -> IsNeedBundleRegulation {
	companion object {
		val instance: IsNeedBundleRegulationFactory = IsNeedBundleRegulationFactory()
	}

	/**
	 * Takes a Scope plus parameters, which is Koin's definition shape, so the instance can be
	 * passed directly where a definition lambda is expected.
	 */
	override operator fun invoke(factory: Scope, base: ParametersHolder): IsNeedBundleRegulation {
		return IsNeedBundleRegulation(factory.get<RegulationsRepository>())
	}

}
