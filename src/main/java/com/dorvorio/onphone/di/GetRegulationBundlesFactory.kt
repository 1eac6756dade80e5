/*
 * Koin definition function that constructs GetRegulationBundles around the RegulationsRepository
 * found in the supplied scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetRegulationBundlesFactory : (Scope, ParametersHolder) -> GetRegulationBundles {
	companion object {
		val instance: GetRegulationBundlesFactory = GetRegulationBundlesFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): GetRegulationBundles {
		// Resolution fails with a Koin error if no RegulationsRepository is defined for this
		// scope.
		return GetRegulationBundles(factory.get<RegulationsRepository>())
	}

}
