package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.IsVideoCallsEnabled

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class IsVideoCallsEnabledFactory : (Scope, a_2) -> IsVideoCallsEnabled {
	companion object {
		val instance: IsVideoCallsEnabledFactory = IsVideoCallsEnabledFactory()
	}

	/**
	 * The second argument is ignored. A new IsVideoCallsEnabled is built on every call and never
	 * cached here.
	 */
	override operator fun invoke(factory: Scope, base: a_2): IsVideoCallsEnabled {
		return IsVideoCallsEnabled(factory.b(null, RegulationsRepository::class, null) as RegulationsRepository)
	}

}
