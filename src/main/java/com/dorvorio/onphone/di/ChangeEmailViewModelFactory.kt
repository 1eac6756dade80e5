/*
 * Supplies the email-change view model with its single dependency, the user-info update use case,
 * resolved from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.viewmodel.ChangeEmailViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChangeEmailViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Any parameters passed by the caller are not read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = ChangeEmailViewModel(
        updateUserInfo = scope.get<UpdateUserInfo>(),
    )
}
