/*
 * Creates a ShouldShowRewardUseCase for Koin from the app preferences and the CallActiveChecker
 * resolved from the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.usecase.ShouldShowRewardUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShouldShowRewardUseCaseFactory : (Scope, ParametersHolder) -> ShouldShowRewardUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ShouldShowRewardUseCase {
        // The checker is handed over as callStatusProvider. Koin throws if either AppPrefs or
        // CallActiveChecker cannot be resolved here.
        return ShouldShowRewardUseCase(appPrefs = scope.get<AppPrefs>(), callStatusProvider = scope.get<CallActiveChecker>())
    }
}
