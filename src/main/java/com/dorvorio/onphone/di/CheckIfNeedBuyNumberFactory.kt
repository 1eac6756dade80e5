package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.CheckIfNeedBuyNumber

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object CheckIfNeedBuyNumberFactory : (Scope, a_2) -> CheckIfNeedBuyNumber {
    override operator fun invoke(scope: Scope, parameters: a_2): CheckIfNeedBuyNumber {
        // Mixes a domain repository interface with the concrete UiFlagsPrefs class; each is
        // requested by its own type, in written order.
        return CheckIfNeedBuyNumber(userNumbersRepository = scope.b(null, IUserNumbersRepository::class, null), uiFlagsPrefs = scope.b(null, UiFlagsPrefs::class, null))
    }
}
