/*
 * Koin definition that builds a TopUpBalanceViewModel from four named container lookups:
 * identityFlow, appPrefs, billingRepository and credentialsRepository.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import org.koin.core.definition.Definition

val topUpBalanceViewModelFactory: Definition<TopUpBalanceViewModel> = {
    TopUpBalanceViewModel(
        identityFlow = get(),
        appPrefs = get(),
        billingRepository = get(),
        credentialsRepository = get(),
    )
}
