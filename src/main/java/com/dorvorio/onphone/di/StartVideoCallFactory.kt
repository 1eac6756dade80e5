/*
 * Builds StartVideoCall for Koin around the IVideoCallsRepo resolved from the scope, the same
 * interface that GetVideoCallTokenFactory passes in.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.usecase.StartVideoCall

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartVideoCallFactory : (Scope, ParametersHolder) -> StartVideoCall {
	companion object {
		val instance: StartVideoCallFactory = StartVideoCallFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): StartVideoCall {
		// Koin throws if IVideoCallsRepo has no definition that can be resolved from this scope.
		return StartVideoCall(factory.get<IVideoCallsRepo>())
	}

}
