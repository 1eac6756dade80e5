package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.LogOut

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class LogOutFactory : (Scope, a_2) -> LogOut {
	companion object {
		val instance: LogOutFactory = LogOutFactory()
	}

	override operator fun invoke(factory: Scope, base: a_2): LogOut {
		// The six arguments are positional and must match LogOut's constructor order. They are
		// evaluated left to right, so the first failed cast throws and skips the rest. No partial
		// LogOut is created.
		return LogOut(factory.b(null, IWriteCredentialsRepository::class, null) as IWriteCredentialsRepository,
			factory.b(null, IClearAllRepository::class, null) as IClearAllRepository,
			factory.b(null, IUserRepository::class, null) as IUserRepository,
			factory.b(null, ISupportMessagesRepository::class, null) as ISupportMessagesRepository,
			factory.b(null, ProviderAuthManager::class, null) as ProviderAuthManager,
			factory.b(null, AppRepository::class, null) as AppRepository)
	}

}
