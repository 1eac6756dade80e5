/*
 * Builds RegulationsSharedViewModel from a single RegulationsSharedParams value passed by the
 * caller. Its fields are unpacked into constructor arguments, next to the Android application,
 * eight use cases and the app repository from the Koin scope. Every flag the view model gets, such
 * as the failed-verification and bundle flags, comes straight from that one object.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.model.RegulationsSharedParams
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.CreateAddress
import com.dorvorio.onphone.domain.usecase.CreateEndUser
import com.dorvorio.onphone.domain.usecase.GetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.GetRegulation
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.UploadDocs
import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

object RegulationsSharedViewModelDefinition : (Scope, ParametersHolder) -> RegulationsSharedViewModel {

    /**
     * scope.androidApplication() only works when the Koin application was started with an Android
     * context. The UploadDocs use case reaches the view model under the name createDocs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegulationsSharedViewModel {
        // All purchase data arrives as one object at position 0 rather than a dozen positional
        // values, so callers cannot misorder its fields. A value of another type at that index
        // fails the cast to RegulationsSharedParams.
        val params: RegulationsSharedParams = parameters.elementAt(0, RegulationsSharedParams::class)
        // Parameter fields map by hand and some names differ: period becomes periodMonths, type
        // numberType and req addressRequirements. The view model's isNewNumber is the failed document
        // verification: it then resumes the stored failed request; a required bundle carries the
        // address, so it is skipped.
        return RegulationsSharedViewModel(
            app = scope.androidApplication(),
            purchaseType = params.purchaseType,
            provider = params.provider,
            endUserType = params.endUserType,
            periodMonths = params.period,
            number = params.number,
            countryCode = params.countryCode,
            numberType = params.type,
            regulations = params.regulations,
            isNewNumber = params.isFailedDocumentVerification,
            addressRequirements = params.req,
            tariffs = params.tariffs,
            getRegulation = scope.get<GetRegulation>(),
            buyNumber = scope.get<BuyNumber>(),
            getSubscriptionalNumber = scope.get<GetSubscriptionalNumber>(),
            createEndUser = scope.get<CreateEndUser>(),
            createAddress = scope.get<CreateAddress>(),
            createDocs = scope.get<UploadDocs>(),
            autoFillData = scope.get<AutoFillDataUseCase>(),
            getFailedNumberPurchaseRequest = scope.get<GetFailedNumberPurchaseRequest>(),
            skipAddress = params.isBundleRequired,
            appRepository = scope.get<AppRepository>()
        )
    }

}
