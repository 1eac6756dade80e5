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

/** The pro subscription paywall over the app's BillingRepository, whose Play client finds no store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProPaywallTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = PaywallsBackend(context, "16505550151")

    @After
    fun tearDown() = backend.close()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun withoutAStoreNothingIsOfferedAndNothingIsSubscribed() {
        val billing = backend.billing()
        billing.init()
        val model = OnPhoneProPaywallViewModel(billing, GetIdentity(backend.users))
        runBlocking { billing.fetchSubscriptionDetails() }
        idle()
        assertTrue(billing.subsDetails.value.isEmpty())
        assertTrue(billing.subsPurchases.value.isEmpty())

        // A purchase the store never confirmed, handed to the paywall, is not acknowledged with
        // the server: the billing client is not connected, so it goes nowhere.
        val unconfirmed = Purchase(
            """{"orderId":"GPA.0","packageName":"com.dorvorio.onphone","productId":"2002","purchaseTime":0,""" +
                """"purchaseState":0,"purchaseToken":"${PaywallsBackend.paidToken("2002")}","acknowledged":false}""",
            "",
        )
        var finished = false
        CoroutineScope(Dispatchers.Main).launch { model.sendPurchase(unconfirmed); finished = true }
        idle()
        assertTrue(finished)
        assertEquals(OnPhoneProPaywallViewModel.UiState.Idle, model.state.value)
        assertEquals(false, runBlocking { backend.identity() }.isSubscriptionActive)
    }
}
