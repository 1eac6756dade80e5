/*
 * Builds the profile view model from five use cases resolved from the scope: identity lookup,
 * logout, user deletion, profile disconnection and sign-in with Google. No caller parameters are
 * read.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.DeleteUser
import com.dorvorio.onphone.domain.usecase.DisconnectProfile
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.LogOut
import com.dorvorio.onphone.domain.usecase.SignInWithGoogle
import com.dorvorio.onphone.viewmodel.ProfileViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each lookup is by exact type, so each of these five use cases needs its own definition in
     * the scope, or construction throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = ProfileViewModel(
        getIdentity = scope.get<GetIdentity>(),
        logOut = scope.get<LogOut>(),
        deleteUser = scope.get<DeleteUser>(),
        disconnectProfile = scope.get<DisconnectProfile>(),
        signInWithGoogle = scope.get<SignInWithGoogle>()
    )
}
