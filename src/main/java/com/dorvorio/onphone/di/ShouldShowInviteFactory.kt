/*
 * Builds a ShouldShowInvite use case for Koin from the app preferences and the CallActiveChecker
 * found in the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShouldShowInviteFactory : (Scope, ParametersHolder) -> ShouldShowInvite {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowInvite {
        // The CallActiveChecker is passed in as the use case's callStatusProvider. Both
        // dependencies are resolved by type.
        return ShouldShowInvite(p = scope.get<AppPrefs>(), callStatusProvider = scope.get<CallActiveChecker>())
    }
}
