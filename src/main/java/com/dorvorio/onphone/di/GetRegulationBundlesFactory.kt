package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class GetRegulationBundlesFactory : (Scope, a_2) -> GetRegulationBundles {
	companion object {
		/**
		 * The class holds no state, so one shared instance works the same as a fresh one for each
		 * use.
		 */
		val instance: GetRegulationBundlesFactory = GetRegulationBundlesFactory()
	}

	override operator fun invoke(factory: Scope, base: a_2): GetRegulationBundles {
		return GetRegulationBundles(factory.b(null, RegulationsRepository::class, null) as RegulationsRepository)
	}

}
