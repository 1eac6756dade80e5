/*
 * Builds LogOut for Koin from six dependencies, each resolved from the same scope: the credentials
 * writer, the clear-all, user and support-message repositories, the provider auth manager and the
 * app repository.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.ProviderAuthManager
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.repository.clear.IClearAllRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.LogOut

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogOutFactory : (Scope, ParametersHolder) -> LogOut {
	companion object {
		val instance: LogOutFactory = LogOutFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): LogOut {
		// The arguments are positional, so this order must stay in step with LogOut's constructor.
		// A missing definition for any of the six types makes Koin throw before LogOut is created.
		return LogOut(factory.get<IWriteCredentialsRepository>(),
			factory.get<IClearAllRepository>(),
			factory.get<IUserRepository>(),
			factory.get<ISupportMessagesRepository>(),
			factory.get<ProviderAuthManager>(),
			factory.get<AppRepository>())
	}

}
