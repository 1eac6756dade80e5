/*
 * Builds a VerificationMethodViewModel from four scope bindings covering Google sign-up, user
 * numbers, identity updates and the permission wall check; caller parameters are unused.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SignUpWithGoogle
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import com.dorvorio.onphone.viewmodel.VerificationMethodViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VerificationMethodViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The getIdentity argument receives UpdateIdentity, not GetIdentity, and
        // PermissionWallChecker goes in as contactsWallDelegate, as in AppStartViewModelFactory.
        return VerificationMethodViewModel(
            signUpWithGoogle = scope.get<SignUpWithGoogle>(),
            getNumbers = scope.get<GetUserNumbers>(),
            getIdentity = scope.get<UpdateIdentity>(),
            contactsWallDelegate = scope.get<PermissionWallChecker>()
        )
    }
}
