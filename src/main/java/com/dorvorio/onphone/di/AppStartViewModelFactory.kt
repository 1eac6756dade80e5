/*
 * Builds an AppStartViewModel from four dependencies resolved in the scope passed to invoke;
 * caller parameters are ignored.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.viewmodel.AppStartViewModel
import com.dorvorio.onphone.viewmodel.PermissionWallChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AppStartViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The PermissionWallChecker binding goes in as contactsWallDelegate, and any scope.get
        // whose type has no definition throws before the view model exists.
        return AppStartViewModel(
            credentialsRepository = scope.get<IReadCredentialsRepository>(),
            appPrefs = scope.get<AppPrefs>(),
            appRepository = scope.get<AppRepository>(),
            contactsWallDelegate = scope.get<PermissionWallChecker>()
        )
    }
}
