/*
 * Lets Koin build a PermissionWallChecker from the permission repository and app preferences in
 * the resolving scope; call-time parameters are ignored and each invocation yields a new checker.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.viewmodel.PermissionWallChecker

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PermissionWallCheckerDefinition : Lambda<PermissionWallChecker>(2), Function2<Scope, ParametersHolder, PermissionWallChecker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PermissionWallChecker {
        return PermissionWallChecker(
            scope.get<PermissionRepository>(),
            scope.get<AppPrefs>(),
        )
    }
    /**
     * It keeps no state, so one instance is shared.
     */
    companion object { val instance = PermissionWallCheckerDefinition() }
}
