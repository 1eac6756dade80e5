/*
 * Assembles MyNumbersViewModel from twenty-four dependencies resolved by type in the Koin scope,
 * the most of any definition here. It reads no call-time parameters, so every value comes from
 * module declarations. The lookups run in the order listed, so the first undeclared type ends
 * construction with an exception and the later gets are never attempted.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.CheckInRepository
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import com.dorvorio.onphone.domain.usecase.DeletePurchaseRequest
import com.dorvorio.onphone.domain.usecase.DeleteUserNumber
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountForNumbers
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetSubscriptionalNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.GetUserNumbersPurchaseRequests
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SetFailedNumberPurchaseRequest
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.viewmodel.MyNumbersViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its arity of 2 matches invoke's scope and parameters, the shape Koin expects of a definition.
 */
internal class MyNumbersViewModelDefinition : Lambda<MyNumbersViewModel>(2), Function2<Scope, ParametersHolder, MyNumbersViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyNumbersViewModel {
        // Arguments are positional, so this list must follow MyNumbersViewModel's constructor
        // order; a new constructor parameter needs both a get here and a declaration for its type
        // in a loaded module.
        return MyNumbersViewModel(
            scope.get<IdentityFlow>(),
            scope.get<ObserveUserNumbers>(),
            scope.get<UpdateIdentity>(),
            scope.get<GetUserNumbers>(),
            scope.get<BillingRepository>(),
            scope.get<GetUserNumbersPurchaseRequests>(),
            scope.get<DeleteUserNumber>(),
            scope.get<DeletePurchaseRequest>(),
            scope.get<GetSubscriptionalNumber>(),
            scope.get<AppRepository>(),
            scope.get<NumbersRepository>(),
            scope.get<AnalyticTracker>(),
            scope.get<SetFailedNumberPurchaseRequest>(),
            scope.get<CheckFailedNumberRequestUseCase>(),
            scope.get<AppPrefs>(),
            scope.get<EsimRepository>(),
            scope.get<DevUtils>(),
            scope.get<SetNewSelection>(),
            scope.get<GetMessagesBadgeCountForNumbers>(),
            scope.get<GetPrices>(),
            scope.get<GetContactsRepo>(),
            scope.get<BadgeRepository>(),
            scope.get<CheckInRepository>(),
            scope.get<PhoneNumberHelper>(),
        )
    }
    /**
     * The one shared instance holds no state, so it can back every resolution of this view model.
     */
    companion object { val instance = MyNumbersViewModelDefinition() }
}
