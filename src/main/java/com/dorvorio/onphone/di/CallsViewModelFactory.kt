/*
 * Builds the calls view model entirely from the dependency scope and reads no caller parameters.
 * Besides use cases and repositories, it takes the Android Application as the context argument. It
 * requests CallsDelegateImpl by its concrete class, so a binding registered only under another
 * type would not satisfy that lookup.
 */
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

import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

/**
 * context comes from androidApplication(), which needs Koin to have been started with an Android
 * context. Every other argument is a typed get that throws if the scope has no matching
 * definition.
 */
internal object CallsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Reads no caller parameters. Nine of the ten arguments are requested by class from the scope.
     * backgroundDispatcher is the exception and comes from scope.androidApplication().
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = CallsViewModel(
        flowSelectedNumbers = scope.get<FlowSelectedNumbers>(),
        badgeRepository = scope.get<BadgeRepository>(),
        context = scope.androidApplication(),
        phoneNumberHelper = scope.get<PhoneNumberHelper>(),
        flowUserNumber = scope.get<FlowUserNumber>(),
        appRepository = scope.get<AppRepository>(),
        contactsRepo = scope.get<GetContactsRepo>(),
        callsDelegate = scope.get<CallsDelegateImpl>(),
        getSelectedNumber = scope.get<GetSelectedNumber>(),
        analyticTracker = scope.get<AnalyticTracker>(),
    )
}
