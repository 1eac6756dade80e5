package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.IVideoCallsRepo
import com.dorvorio.onphone.domain.usecase.GetVideoCallToken

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

class GetVideoCallTokenFactory : (Scope, a_2) -> GetVideoCallToken {
	companion object {
		val instance: GetVideoCallTokenFactory = GetVideoCallTokenFactory()
	}

	/**
	 * A fresh GetVideoCallToken is built per call. The cast throws if the value is null or not an
	 * IVideoCallsRepo.
	 */
	override operator fun invoke(factory: Scope, base: a_2): GetVideoCallToken {
		return GetVideoCallToken(factory.b(null, IVideoCallsRepo::class, null) as IVideoCallsRepo)
	}

}
