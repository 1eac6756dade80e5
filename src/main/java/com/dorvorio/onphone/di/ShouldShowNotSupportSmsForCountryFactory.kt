/*
 * Builds ShouldShowNotSupportSmsForCountry for Koin from three resolved dependencies: AppPrefs,
 * the credentials reader and RemoteConfigManager.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowNotSupportSmsForCountryFactory : (Scope, ParametersHolder) -> ShouldShowNotSupportSmsForCountry {
	companion object {
		val instance: ShouldShowNotSupportSmsForCountryFactory = ShouldShowNotSupportSmsForCountryFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): ShouldShowNotSupportSmsForCountry {
		// The arguments are positional and must follow the constructor's order.
		// ShouldShowNotSupportSmsForNumberFactory passes the same three types in the same order,
		// so check both factories whenever either constructor's parameters change.
		return ShouldShowNotSupportSmsForCountry(factory.get<AppPrefs>(),
			factory.get<IReadCredentialsRepository>(),
			factory.get<RemoteConfigManager>())
	}

}
