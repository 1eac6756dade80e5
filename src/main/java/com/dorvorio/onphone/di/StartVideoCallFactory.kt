package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.usecase.StartVideoCall

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class StartVideoCallFactory : (Scope, a_2) -> StartVideoCall {
	companion object {
		val instance: StartVideoCallFactory = StartVideoCallFactory()
	}

	/**
	 * The second argument is never read. StartVideoCall gets its IVideoCallsRepo through the cast,
	 * which throws on mismatch.
	 */
	override operator fun invoke(factory: Scope, base: a_2): StartVideoCall {
		return StartVideoCall(factory.b(null, IVideoCallsRepo::class, null) as IVideoCallsRepo)
	}

}
