/*
 * Checks TopUpBalanceViewModel against the server's balance and a billing repository that finds no
 * store. Coins are first bought through SendPurchase with a paid token. The view model is then
 * built by hand from Koin's user and credentials repositories, and the main looper is settled so
 * its flows carry the balance before any assertion.
 */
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
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.domain.repository.users.IUserRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.data.repository.BillingRepository
import org.koin.core.context.stopKoin

/** The top-up screen's view model over the app's BillingRepository and the server's balance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TopUpBalanceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val koin = ScreenHost.join(context, signedIn = false).also { ScreenHost.signIn("16505550131") }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theScreenShowsTheBalanceAndNoPurchaseCompletesWithoutAStore() {
        // Coins bought earlier (paid, as only the tests can make it) are on the server's balance.
        runBlocking { koin.get<SendPurchase>().execute("2004", StubServer.paidToken("2004")) }
        val billing = koin.get<BillingRepository>()
        val model = TopUpBalanceViewModel(
            IdentityFlow(koin.get<IUserRepository>()), AppPrefs(context), billing, koin.get<CredentialsRepository>()
        )
        // Lets the identity flow deliver the 700 credits to creditsView.
        ScreenHost.settle()
        assertEquals(700, model.creditsView.value)
        // observeForever gives the LiveData an active observer before the read; a LiveData derived
        // with map or switchMap has no value without one.
        assertEquals(false, model.subscriptionActive.also { it.observeForever {} }.value)

        // The Play Billing client finds no store: no products to offer, nothing owned.
        assertTrue(billing.inAppDetails.value.isEmpty())
        // Nothing is owned in-app, and the view model's purchase flow stays at IdleState.
        assertTrue(billing.inAppPurchases.value.isEmpty())
        assertEquals(TopUpBalanceViewModel.PurchaseState.IdleState, model.purchaseStateFlow.value)
        // The server's balance is still 700: only the earlier SendPurchase granted credits.
        assertEquals(700, runBlocking { ScreenHost.identity() }.credits)
    }
}
