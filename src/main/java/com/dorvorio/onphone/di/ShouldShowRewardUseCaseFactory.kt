package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.usecase.ShouldShowRewardUseCase

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object ShouldShowRewardUseCaseFactory : (Scope, a_2) -> ShouldShowRewardUseCase {
    override operator fun invoke(scope: Scope, parameters: a_2): ShouldShowRewardUseCase {
        // Takes the same AppPrefs and CallManager types as ShouldShowInviteFactory; the names
        // appPrefs and callManager must match the constructor.
        return ShouldShowRewardUseCase(appPrefs = scope.b(null, AppPrefs::class, null), callManager = scope.b(null, CallManager::class, null))
    }
}
