package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.RemoteConfigManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.ShouldShowNotSupportSmsForNumber

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class ShouldShowNotSupportSmsForNumberFactory : (Scope, a_2) -> ShouldShowNotSupportSmsForNumber {
	companion object {
		val instance: ShouldShowNotSupportSmsForNumberFactory = ShouldShowNotSupportSmsForNumberFactory()
	}

	override operator fun invoke(factory: Scope, base: a_2): ShouldShowNotSupportSmsForNumber {
		// This uses the same three dependencies in the same order as the country variant. They are
		// cast left to right, and a failed cast throws before later ones run.
		return ShouldShowNotSupportSmsForNumber(factory.b(null, AppPrefs::class, null) as AppPrefs,
			factory.b(null, IReadCredentialsRepository::class, null) as IReadCredentialsRepository,
			factory.b(null, RemoteConfigManager::class, null) as RemoteConfigManager)
	}

}
