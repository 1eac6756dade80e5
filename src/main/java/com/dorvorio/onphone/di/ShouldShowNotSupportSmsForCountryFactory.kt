package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForCountry

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class ShouldShowNotSupportSmsForCountryFactory : (Scope, a_2) -> ShouldShowNotSupportSmsForCountry {
	companion object {
		val instance: ShouldShowNotSupportSmsForCountryFactory = ShouldShowNotSupportSmsForCountryFactory()
	}

	override operator fun invoke(factory: Scope, base: a_2): ShouldShowNotSupportSmsForCountry {
		// Arguments are positional, so they must stay in the constructor's order: AppPrefs,
		// IReadCredentialsRepository, RemoteConfigManager. The casts run left to right, and the
		// first failure stops construction.
		return ShouldShowNotSupportSmsForCountry(factory.b(null, AppPrefs::class, null) as AppPrefs,
			factory.b(null, IReadCredentialsRepository::class, null) as IReadCredentialsRepository,
			factory.b(null, RemoteConfigManager::class, null) as RemoteConfigManager)
	}

}
