/*
 * Builds the device data-and-storage view model from three use cases resolved from the scope:
 * identity lookup, data and storage, and user-info update. It reads no caller parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.UpdateUserInfo
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCase
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceDataAndStorageViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * UpdateUserInfo is the same type injected into the email-change view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = DeviceDataAndStorageViewModel(
        getIdentity = scope.get<GetIdentity>(),
        dataAndStorageUseCase = scope.get<DataAndStorageUseCase>(),
        updateUserInfo = scope.get<UpdateUserInfo>(),
    )
}
