package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.CallsViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import com.google.mlkit.vision.barcode.internal.f

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless object, so every invoke builds a fresh CallsViewModel.
 */
internal object CallsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Reads no caller parameters. Nine of the ten arguments are requested by class from the scope.
     * backgroundDispatcher is the exception and comes from f.d(scope).
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = CallsViewModel(
        flowSelectedNumbers = scope.b(null, FlowSelectedNumbers::class, null),
        badgeRepository = scope.b(null, BadgeRepository::class, null),
        backgroundDispatcher = f.d(scope),
        phoneNumberHelper = scope.b(null, PhoneNumberHelper::class, null),
        flowUserNumber = scope.b(null, FlowUserNumber::class, null),
        appRepository = scope.b(null, AppRepository::class, null),
        getContactsRepo = scope.b(null, GetContactsRepo::class, null),
        callsDelegate = scope.b(null, CallsDelegateImpl::class, null),
        getSelectedNumber = scope.b(null, GetSelectedNumber::class, null),
        analyticTracker = scope.b(null, AnalyticTracker::class, null),
    )
}
