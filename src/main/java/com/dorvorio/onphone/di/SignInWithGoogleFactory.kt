/*
 * Creates SignInWithGoogle for Koin, passing in the IGoogleSignRepository implementation bound in
 * the scope it receives.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.auth.IGoogleSignRepository
import com.dorvorio.onphone.domain.usecase.SignInWithGoogle

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignInWithGoogleFactory : (Scope, ParametersHolder) -> SignInWithGoogle {
	companion object {
		/**
		 * A shared factory with no state, for use as a Koin module definition.
		 */
		val instance: SignInWithGoogleFactory = SignInWithGoogleFactory()
	}

	override operator fun invoke(factory: Scope, base: ParametersHolder): SignInWithGoogle {
		return SignInWithGoogle(factory.get<IGoogleSignRepository>())
	}

}
