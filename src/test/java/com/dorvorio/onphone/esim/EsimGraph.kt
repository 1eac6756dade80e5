package com.dorvorio.onphone.esim

import android.content.Context
import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.usecase.GetEsimPlanPrices
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.domain.usecase.RenameEsimName
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal
import com.dorvorio.onphone.numbers.NumbersGraph
import com.dorvorio.onphone.paywalls.PaywallsBackend
import com.dorvorio.onphone.viewmodel.delegate.EsimSupportDelegateImpl
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.dsl.module

/**
 * The eSIM classes joined as the app's modules join them (EsimApi from the network module, the
 * repository, its use cases), over the numbers graph's signed-up user on stubs/server.
 */
object EsimGraph {
    fun start(context: Context, signedIn: Boolean = true): Koin {
        val koin = NumbersGraph.start(context, signedIn = signedIn)
        koin.loadModules(listOf(module {
            single { EsimRepository(get(), get(), get()) }
            single { HomeTabHolder() }
            factory { IdentityFlow(get()) }
            factory { GetEsimPlanPrices(get()) }
            factory { RenameEsimName(get()) }
            factory { UpdateAutoRenewal(get()) }
            factory { EsimSupportDelegateImpl(get()) }
        }), allowOverride = true)
        return koin
    }

    /** Credits bought in the store (a paid token only the tests make) and handed on by SendPurchase. */
    fun payCredits(koin: Koin, product: String = "2004") = runBlocking {
        koin.get<SendPurchase>().execute(product, PaywallsBackend.paidToken(product))
    }
}
