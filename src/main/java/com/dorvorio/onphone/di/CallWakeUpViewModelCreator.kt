package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.managers.call.CallServiceManager
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.viewmodel.CallWakeUpViewModel
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Takes no passed parameters; all four constructor arguments come from the scope in the
 * constructor's order.
 */
object CallWakeUpViewModelCreator : Function2<Scope, a_2, CallWakeUpViewModel> {
    /**
     * Arguments are evaluated left to right, so if one lookup throws, the later ones are never
     * requested.
     */
    override fun invoke(p1: Scope, p2: a_2): CallWakeUpViewModel = CallWakeUpViewModel(
        p1.b(null, GetSelectedNumber::class, null) as GetSelectedNumber,
        p1.b(null, CallServiceManager::class, null) as CallServiceManager,
        p1.b(null, CallActiveChecker::class, null) as CallActiveChecker,
        p1.b(null, GetContactFromNumber::class, null) as GetContactFromNumber
    )
}
