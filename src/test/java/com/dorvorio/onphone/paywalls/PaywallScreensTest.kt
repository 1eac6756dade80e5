package com.dorvorio.onphone.paywalls

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.profile.AppGraph
import com.dorvorio.onphone.profile.Web
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The pro paywall, the top-up screen and the price list as the app's graph shows them. The Play
 * Billing client finds no store here, so no product is offered and nothing is bought.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keyStore() = ScreenHost.keyStore()
    }

    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550733")
    }

    @After
    fun stop() {
        stopKoin()
        assertEquals(emptyList<Throwable>(), ScreenHost.failures)
    }

    private fun identity() = JSONObject(Web.call("GET", "api/v1/users/identity", token = token).second)

    @Test
    fun theProPaywallOffersNoPriceAndSubscribingWithoutAStoreGrantsNothing() =
        AppGraph.open(R.id.onPhoneProPaywallFragment) { activity, _ ->
            // The price line is filled only from the store's product details.
            assertEquals("", activity.findViewById<TextView>(R.id.text4).text.toString())
            activity.findViewById<View>(R.id.button1).performClick()
            AppGraph.settle()
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            assertEquals(false, identity().getBoolean("isSubscriptionActive"))
        }

    @Test
    fun theTopUpScreenShowsTheBalanceAndOffersNoCoinsWithoutAStore() {
        // Coins paid as only the tests can pay them (a token signed with the tests' key).
        runBlocking { GlobalContext.get().get<SendPurchase>().execute("2004", PaywallsBackend.paidToken("2004")) }
        AppGraph.open(R.id.topUpBalanceFragment) { activity, _ ->
            val texts = ScreenHost.texts(activity)
            assertTrue(texts.toString(), texts.contains("700"))
        }
        assertEquals(700, identity().getInt("credits"))
    }

    @Test
    fun thePriceListShowsTheServersPricesForTheNetworksCountry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        AppGraph.open(R.id.pricingFragment) { activity, _ ->
            val texts = ScreenHost.texts(activity)
            assertTrue(texts.toString(), texts.contains("5 - 10"))
        }
    }
}
