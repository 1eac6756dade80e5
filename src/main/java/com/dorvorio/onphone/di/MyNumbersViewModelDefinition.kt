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
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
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
 * Builds MyNumbersViewModel from 24 scope lookups and reads no call-time parameters.
 */
internal class MyNumbersViewModelDefinition : Lambda<MyNumbersViewModel>(2), Function2<Scope, ParametersHolder, MyNumbersViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyNumbersViewModel {
        // Arguments are positional, so this list must stay in step with the constructor's
        // parameter order whenever either changes. Kotlin evaluates them left to right, so the
        // lookups run in this order. Each lookup passes only a class, with null in the other two
        // slots, and casts the result to that class. A result of any other type throws
        // ClassCastException before the view model is built.
        return MyNumbersViewModel(
            scope.b(null, IdentityFlow::class, null) as IdentityFlow,
            scope.b(null, ObserveUserNumbers::class, null) as ObserveUserNumbers,
            scope.b(null, UpdateIdentity::class, null) as UpdateIdentity,
            scope.b(null, GetUserNumbers::class, null) as GetUserNumbers,
            scope.b(null, BillingRepository::class, null) as BillingRepository,
            scope.b(null, GetUserNumbersPurchaseRequests::class, null) as GetUserNumbersPurchaseRequests,
            scope.b(null, DeleteUserNumber::class, null) as DeleteUserNumber,
            scope.b(null, DeletePurchaseRequest::class, null) as DeletePurchaseRequest,
            scope.b(null, GetSubscriptionalNumber::class, null) as GetSubscriptionalNumber,
            scope.b(null, AppRepository::class, null) as AppRepository,
            scope.b(null, NumbersRepository::class, null) as NumbersRepository,
            scope.b(null, AnalyticTracker::class, null) as AnalyticTracker,
            scope.b(null, SetFailedNumberPurchaseRequest::class, null) as SetFailedNumberPurchaseRequest,
            scope.b(null, CheckFailedNumberRequestUseCase::class, null) as CheckFailedNumberRequestUseCase,
            scope.b(null, AppPrefs::class, null) as AppPrefs,
            scope.b(null, EsimRepository::class, null) as EsimRepository,
            scope.b(null, DevUtils::class, null) as DevUtils,
            scope.b(null, SetNewSelection::class, null) as SetNewSelection,
            scope.b(null, GetMessagesBadgeCountByNumber::class, null) as GetMessagesBadgeCountByNumber,
            scope.b(null, GetPrices::class, null) as GetPrices,
            scope.b(null, GetContactsRepo::class, null) as GetContactsRepo,
            scope.b(null, BadgeRepository::class, null) as BadgeRepository,
            scope.b(null, CheckInRepository::class, null) as CheckInRepository,
            scope.b(null, PhoneNumberHelper::class, null) as PhoneNumberHelper,
        )
    }
    /**
     * The class has no state, so one shared instance is reused for every resolution.
     */
    companion object { val instance = MyNumbersViewModelDefinition() }
}
