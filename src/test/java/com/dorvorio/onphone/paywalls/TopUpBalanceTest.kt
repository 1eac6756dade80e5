package com.dorvorio.onphone.paywalls

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.usecase.IdentityFlow
import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The top-up screen's view model over the app's BillingRepository and the server's balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopUpBalanceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = PaywallsBackend(context, "16505550131")

    @After
    fun tearDown() = backend.close()

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun theScreenShowsTheBalanceAndNoPurchaseCompletesWithoutAStore() {
        // Coins bought earlier (paid, as only the tests can make it) are on the server's balance.
        runBlocking { backend.sendPurchase().execute("2004", PaywallsBackend.paidToken("2004")) }
        val billing = backend.billing()
        val model = TopUpBalanceViewModel(
            IdentityFlow(backend.users), AppPrefs(context), billing, backend.koin.get<CredentialsRepository>()
        )
        idle()
        assertEquals(700, model.creditsView.value)
        assertEquals(false, model.subscriptionActive.also { it.observeForever {} }.value)

        // The Play Billing client finds no store: no products to offer, nothing owned.
        assertTrue(billing.inAppDetails.value.isEmpty())
        assertTrue(billing.inAppPurchases.value.isEmpty())
        assertEquals(TopUpBalanceViewModel.PurchaseState.IdleState, model.purchaseStateFlow.value)
        assertEquals(700, runBlocking { backend.identity() }.credits)
    }
}
