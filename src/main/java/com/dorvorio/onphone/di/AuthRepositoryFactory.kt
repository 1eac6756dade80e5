package com.dorvorio.onphone.di

import android.content.Context

import com.dorvorio.onphone.data.network.api.AuthApi
import com.dorvorio.onphone.data.network.api.LoginApi
import com.dorvorio.onphone.data.repository.AuthRepository

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class AuthRepositoryFactory : Lambda<Any>(2), Function2<Scope, a_2, Any> {
    /**
     * Context sits between the two APIs because arguments are positional and must follow
     * AuthRepository's constructor order: AuthApi, Context, LoginApi.
     */
    override fun invoke(scope: Scope, params: a_2): Any {
        return AuthRepository(
            scope.b(null, AuthApi::class, null) as AuthApi,
            scope.b(null, Context::class, null) as Context,
            scope.b(null, LoginApi::class, null) as LoginApi
        )
    }

    companion object {
        val instance = AuthRepositoryFactory()
    }
}
