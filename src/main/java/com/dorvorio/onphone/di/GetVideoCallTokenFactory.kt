/*
 * Creates GetVideoCallToken for Koin, passing in whatever IVideoCallsRepo implementation the scope
 * binds to that interface.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetVideoCallTokenFactory : (Scope, ParametersHolder) -> GetVideoCallToken {
	companion object {
		/**
		 * A shared instance: the class holds no state, so one object serves every resolution.
		 */
		val instance: GetVideoCallTokenFactory = GetVideoCallTokenFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): GetVideoCallToken {
		return GetVideoCallToken(factory.get<IVideoCallsRepo>())
	}

}
