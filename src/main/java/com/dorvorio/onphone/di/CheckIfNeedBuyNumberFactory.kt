/*
 * Creates a CheckIfNeedBuyNumber use case for Koin from the user-numbers repository and the UI
 * flag preferences found in the calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.CheckIfNeedBuyNumber

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckIfNeedBuyNumberFactory : (Scope, ParametersHolder) -> CheckIfNeedBuyNumber {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CheckIfNeedBuyNumber {
        // Both are resolved by type alone, so Koin throws here if either type is not reachable
        // from the scope.
        return CheckIfNeedBuyNumber(repository = scope.get<IUserNumbersRepository>(), prefs = scope.get<UiFlagsPrefs>())
    }
}
