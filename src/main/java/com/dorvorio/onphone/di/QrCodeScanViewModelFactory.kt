/*
 * Creates the QR-scan view model from the data-and-storage use case and the identity use case,
 * both resolved by type from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.dataAndStorage.DataAndStorageUseCase
import com.dorvorio.onphone.viewmodel.QrCodeScanViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object QrCodeScanViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * These are the same two dependency types the device data-and-storage factory requests.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = QrCodeScanViewModel(
        dataAndStorageUseCase = scope.get<DataAndStorageUseCase>(),
        getIdentity = scope.get<GetIdentity>(),
    )
}
