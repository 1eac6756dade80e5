/*
 * Builds IsVideoCallsEnabled for Koin by looking up RegulationsRepository in the provided scope
 * and passing it to the constructor.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsVideoCallsEnabledFactory : (Scope, ParametersHolder) -> IsVideoCallsEnabled {
	companion object {
		/**
		 * A single stateless instance of this factory, used for registration in a Koin module.
		 */
		val instance: IsVideoCallsEnabledFactory = IsVideoCallsEnabledFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): IsVideoCallsEnabled {
		return IsVideoCallsEnabled(factory.get<RegulationsRepository>())
	}

}
