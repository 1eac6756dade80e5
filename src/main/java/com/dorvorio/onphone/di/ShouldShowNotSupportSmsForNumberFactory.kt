/*
 * Koin definition function that constructs ShouldShowNotSupportSmsForNumber from AppPrefs, the
 * credentials reader and RemoteConfigManager, all resolved in one scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowNotSupportSmsForNumberFactory : (Scope, ParametersHolder) -> ShouldShowNotSupportSmsForNumber {
	companion object {
		val instance: ShouldShowNotSupportSmsForNumberFactory = ShouldShowNotSupportSmsForNumberFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): ShouldShowNotSupportSmsForNumber {
		// The argument order is positional and must match the constructor. Koin throws if any of
		// the three types lacks a definition, so no partly built instance is returned.
		return ShouldShowNotSupportSmsForNumber(factory.get<AppPrefs>(),
			factory.get<IReadCredentialsRepository>(),
			factory.get<RemoteConfigManager>())
	}

}
