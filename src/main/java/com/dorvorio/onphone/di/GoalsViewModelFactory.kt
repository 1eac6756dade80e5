/*
 * Koin definition that builds a GoalsViewModel from seven named container lookups, one of them the
 * eSIM support delegate.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.GoalsViewModel
import org.koin.core.definition.Definition

val goalsViewModelFactory: Definition<GoalsViewModel> = {
    GoalsViewModel(
        credentialsRepository = get(),
        numbersRepository = get(),
        analyticTracker = get(),
        appRepository = get(),
        esimSupportDelegate = get(),
        appPrefs = get(),
        esimRepository = get()
    )
}
