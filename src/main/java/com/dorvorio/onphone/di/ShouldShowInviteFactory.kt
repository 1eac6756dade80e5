package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.domain.usecase.ShouldShowInvite

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object ShouldShowInviteFactory : (Scope, a_2) -> ShouldShowInvite {
    override operator fun invoke(scope: Scope, parameters: a_2): ShouldShowInvite {
        // Creates a new ShouldShowInvite per call; appPrefs is requested before callManager
        // because arguments are evaluated in source order.
        return ShouldShowInvite(appPrefs = scope.b(null, AppPrefs::class, null), callManager = scope.b(null, CallManager::class, null))
    }
}
