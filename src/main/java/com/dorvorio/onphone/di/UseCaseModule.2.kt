package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetAvailableCountries
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.GetPrices
import com.dorvorio.onphone.domain.usecase.GetSelectedNumber
import com.dorvorio.onphone.domain.usecase.GetSelectedNumberCanVoice
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.NumberForSmsSelection
import com.dorvorio.onphone.domain.usecase.ObserveUserNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.SetNewSelection
import com.dorvorio.onphone.domain.usecase.SignUpWithCaptcha
import com.dorvorio.onphone.domain.usecase.UpdateIdentity
import com.dorvorio.onphone.domain.usecase.UpdateTokenUseCase

import org.koin.dsl.module

/**
 * Every use case is a factory, so each injection builds a new instance and no state is shared
 * between callers. Each get() is resolved by the constructor parameter's type from the loaded
 * modules. A missing binding fails only when that use case is first requested, not at startup.
 */
val useCaseModule = module {
    // Definition order in this block does not matter because dependencies are resolved when the
    // factory runs.
    factory { UpdateTokenUseCase(get(), get(), get()) }
    factory { SignUpWithCaptcha(get(), get()) }
    factory { GetAvailableCountries(get(), get(), get()) }
    factory { GetNumbers(get(), get()) }
    factory { GetPrices(get()) }
    factory { BuyNumber(get()) }
    factory { GetIdentity(get()) }
    factory { UpdateIdentity(get()) }
    factory { IdentityFlow(get()) }
    factory { GetUserNumbers(get()) }
    factory { SendPurchase(get(), get()) }
    factory { ObserveUserNumbers(get()) }
    factory { FlowSelectedNumbers(get()) }
    factory { GetSelectedNumber(get()) }
    factory { SetNewSelection(get()) }
    factory { GetSelectedNumberCanVoice(get()) }
    factory { NumberForSmsSelection(get()) }
    factory { GetDialogues(get(), get()) }
}
