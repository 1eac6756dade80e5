/*
 * Checks that the pro paywall neither offers products nor activates a subscription when the Play
 * Billing client finds no store. BillingRepository from Koin is initialized before the view model
 * is built. Subscription details are fetched and the main looper settled before the repository's
 * flows are read. A purchase carrying a token the server would accept is then handed to
 * sendPurchase, showing that the unconnected client, not the token, keeps it from the server.
 */
package com.dorvorio.onphone.paywalls

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.domain.usecase.GetIdentity
import com.dorvorio.onphone.viewmodel.OnPhoneProPaywallViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import org.koin.core.context.stopKoin

/** The pro subscription paywall over the app's BillingRepository, whose Play client finds no store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProPaywallTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550151") }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun withoutAStoreNothingIsOfferedAndNothingIsSubscribed() {
        val billing = koin.get<BillingRepository>()
        billing.init()
        val model = OnPhoneProPaywallViewModel(billing, GetIdentity(koin.get<IUserRepository>()))
        runBlocking { billing.fetchSubscriptionDetails() }
        ScreenHost.settle()
        // Both lists stay empty: no store answers the details query or reports owned
        // subscriptions.
        assertTrue(billing.subsDetails.value.isEmpty())
        assertTrue(billing.subsPurchases.value.isEmpty())

        // A purchase the store never confirmed, handed to the paywall, is not acknowledged with
        // the server: the billing client is not connected, so it goes nowhere.
        val unconfirmed = Purchase(
            """{"orderId":"GPA.0","packageName":"com.dorvorio.onphone","productId":"2002","purchaseTime":0,""" +
                """"purchaseState":0,"purchaseToken":"${StubServer.paidToken("2002")}","acknowledged":false}""",
            "",
        )
        // Set only when sendPurchase returns, so the assertion below shows that the call ended
        // within the settle rather than hanging.
        var finished = false
        // Runs on the main dispatcher, so it makes progress only while the main looper is
        // processed, as during the settle below.
        CoroutineScope(Dispatchers.Main).launch { model.sendPurchase(unconfirmed); finished = true }
        ScreenHost.settle()
        assertTrue(finished)
        // The paywall stays Idle, with no progress or result state left behind.
        assertEquals(OnPhoneProPaywallViewModel.UiState.Idle, model.state.value)
        // Read from the server through ScreenHost.identity, the account is still not subscribed.
        assertEquals(false, runBlocking { ScreenHost.identity() }.isSubscriptionActive)
    }
}
