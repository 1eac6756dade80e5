/*
 * Opens the pro paywall, the top-up screen and sheet, the price list and the expired-subscription
 * screen through ScreenHost for a signed-in user. The tests check what each shows and that no tap
 * grants anything. For the balance checks, credits are first raised by sending a paid purchase
 * through SendPurchase, then read back from the server's identity and looked for on screen.
 * Failures caught during each test are checked after Koin has stopped.
 */
package com.dorvorio.onphone.paywalls

import android.content.Context
import com.dorvorio.onphone.testing.ScreenHost
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.SendPurchase
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.dorvorio.onphone.testing.StubServer

/**
 * The pro paywall, the top-up screen and the price list as the app's graph shows them. The Play
 * Billing client finds no store here, so no product is offered and nothing is bought.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {
    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550733")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * GET with the test's token; second of the pair is the body, parsed as JSON.
     */
    private fun identity() = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)

    @Test
    fun theProPaywallOffersNoPriceAndSubscribingWithoutAStoreGrantsNothing() =
        ScreenHost.open(R.id.onPhoneProPaywallFragment, null) { activity, _ ->
            // The price line is filled only from the store's product details.
            assertEquals("", activity.findViewById<TextView>(R.id.text4).text.toString())
            ScreenHost.click(activity.findViewById<View>(R.id.button1))
            ScreenHost.settle()
            // null means the tap started no activity.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            assertEquals(false, identity().getBoolean("isSubscriptionActive"))
        }

    @Test
    fun theTopUpScreenShowsTheBalanceAndOffersNoCoinsWithoutAStore() {
        // Coins paid as only the tests can pay them (a token signed with the tests' key).
        runBlocking { GlobalContext.get().get<SendPurchase>().execute("2004", StubServer.paidToken("2004")) }
        val credits = identity().getInt("credits")
        // Only a lower bound is checked. The exact value read from the server is what must appear
        // on screen.
        assertTrue(credits >= 700)
        ScreenHost.open(R.id.topUpBalanceFragment, null) { activity, _ ->
            val texts = ScreenHost.texts(activity)
            // The balance must appear as a plain number text.
            assertTrue(texts.toString(), texts.contains("$credits"))
        }
        // Opening the screen leaves the server's balance unchanged.
        assertEquals(credits, identity().getInt("credits"))
    }

    @Test
    fun thePriceListShowsTheServersPricesForTheNetworksCountry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Sets the network country to gb, lowercase as TelephonyManager reports it, before the
        // screen opens.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        ScreenHost.open(R.id.pricingFragment, null) { activity, _ ->
            val texts = ScreenHost.texts(activity)
            // The texts go into the failure message when the price range is missing.
            assertTrue(texts.toString(), texts.contains("5 - 10"))
        }
    }

    @Test
    fun theExpiredSubscriptionScreenRenewsNothingWithoutAStoreAndLeadsToItsTerms() =
        ScreenHost.open(R.id.subscriptionExpiredFragment, null) { activity, _ ->
            // The renewal price comes only from the store's product details.
            assertEquals("", activity.findViewById<TextView>(R.id.titleText).text.toString())
            ScreenHost.click(activity.findViewById<View>(R.id.button))
            ScreenHost.settle()
            // Tapping renew leaves the account unsubscribed.
            assertEquals(false, identity().getBoolean("isSubscriptionActive"))
            ScreenHost.click(activity.findViewById<View>(R.id.detailText))
            // The detail text starts an activity whose data is the terms page.
            assertEquals("https://mobileapp.example/terms.html", shadowOf(activity).nextStartedActivity.dataString)
        }

    @Test
    fun theTopUpSheetShowsTheBalance() {
        runBlocking { GlobalContext.get().get<SendPurchase>().execute("2004", StubServer.paidToken("2004")) }
        val credits = identity().getInt("credits")
        ScreenHost.open(R.id.topUpBalanceDialog, null) { _, _ ->
            fun texts(v: View): List<String> = when (v) {
                is TextView -> listOf(v.text.toString())
                is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else -> emptyList()
            }
            // The sheet is a dialog, so its texts are read from the latest dialog's decor view;
            // the !! fails the test if it has no window.
            val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
            assertTrue(shown.toString(), shown.contains("$credits"))
        }
    }
}
