/*
 * Builds a new AuthRepository for Koin from the AuthApi, Context and LoginApi resolved in the
 * given scope.
 */
package com.dorvorio.onphone.di

import android.content.Context

import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.LoginApi
import com.dorvorio.onphone.data.repository.AuthRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AuthRepositoryFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Arguments resolve in constructor order, and if any is absent from the scope Koin's get
        // throws before a repository exists.
        return AuthRepository(
            scope.get<AuthApi>(),
            scope.get<Context>(),
            scope.get<LoginApi>()
        )
    }

    companion object {
        val instance = AuthRepositoryFactory()
    }
}
