/*
 * Opens the check-in screen in a host activity, taps its subscription link and checks what the
 * paywall sheet does. With no store it sells nothing, and a purchase pushed into
 * BillingRepository's result flow reaches the server. A purchase the server refuses raises an
 * error dialog, and only a sheet opened from check-in leaves a completion flag there. Before each
 * test a fresh account is signed in and the check-in-needs-subscription preference is set. The
 * server's view of the account is read from StubServer directly, not from the app.
 */
package com.dorvorio.onphone.paywalls

import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The standard paywall (StandardPaywallFragment) as the check-in screen opens it when check-in
 * needs a subscription. The Play Billing client finds no store here: no product is offered and
 * nothing is bought, unless a test hands the app a purchase that the server verifies.
 */
@RunWith(RobolectricTestRunner::class)
class StandardPaywallTest {
    /**
     * The token signIn returns, which identity passes to StubServer to ask as this account.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        // Failures are caught from before the account exists; stop asserts none were recorded once
        // Koin has stopped.
        ScreenHost.catchFailures()
        // A new user each time: a paid test leaves its user subscribed.
        token = ScreenHost.signIn("1650576" + kotlin.random.Random.nextInt(1000, 9999))
        // The developer setting that makes check-in need a subscription.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("mode_prefs", Context.MODE_PRIVATE)
            .edit().putBoolean("isCheckInRequiresSubscription", true).commit()
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * Parses the second element of StubServer's reply, so the check does not depend on what the
     * app cached.
     */
    private fun identity() = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)

    /**
     * Depth-first over children in order: the first TextView whose text is Spanned and carries a
     * ClickableSpan is returned with that span; other views, and text without spans, give null.
     */
    private fun link(v: View): Pair<TextView, ClickableSpan>? = when (v) {
        is TextView -> (v.text as? Spanned)?.getSpans(0, v.text.length, ClickableSpan::class.java)?.firstOrNull()?.let { v to it }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { link(v.getChildAt(it)) }
        else -> null
    }

    /** The check-in screen's link to the subscription, tapped: the paywall sheet over it. */
    private fun openPaywallFromCheckIn(activity: android.app.Activity, nav: NavController) {
        // Retries until the check-in screen has rendered its link, then calls the span's onClick
        // with its view, as a tap would.
        val (text, span) = ScreenHost.await("the subscription link") { link(activity.window.decorView) }
        span.onClick(text)
        ScreenHost.waitFor("the paywall") { nav.currentDestination?.id == R.id.paywallFragment }
        // Settles once more so the paywall's pending work has run before a test reads it.
        ScreenHost.settle()
    }

    /** The store's answer to a purchase, as only a test makes it: paid, with a token the server verifies. */
    private fun storeAnswersPaid(productId: String) {
        // A purchaseState of 0 and acknowledged set, with a token the server verifies.
        val json = JSONObject().put("productId", productId).put("purchaseToken", StubServer.paidToken(productId))
            .put("purchaseState", 0).put("acknowledged", true).toString()
        // Response code 0 is the Play Billing OK code.
        val result = BillingResult.newBuilder().setResponseCode(0).build()
        val billing = GlobalContext.get().get<BillingRepository>()
        // Emits on the repository's purchase results from an IO coroutine, as Play's listener
        // would, without going through the billing client.
        GlobalScope.launch(Dispatchers.IO) { billing.mutablePurchaseResults.emit(result to listOf(Purchase(json, ""))) }
    }

    @Test
    fun theCheckInLinkOpensThePaywallWhichSellsNothingWithoutAStore() =
        ScreenHost.open(R.id.checkInFragment, null) { activity, nav ->
            openPaywallFromCheckIn(activity, nav)
            val texts = ScreenHost.texts(activity)
            assertTrue(texts.toString(), texts.containsAll(listOf("Subscribe", "Restore purchases")))
            // With no store, both buttons can be clicked without anything being bought; the server
            // still shows no subscription.
            ScreenHost.click(activity, "Subscribe")
            ScreenHost.click(activity, "Restore purchases")
            assertFalse(identity().getBoolean("isSubscriptionActive"))
            ScreenHost.click(activity, "Close")
            ScreenHost.waitFor("the check-in screen") { nav.currentDestination?.id == R.id.checkInFragment }
            // Closing without buying leaves no checkInPurchaseCompleted on the check-in entry.
            assertNull(nav.currentBackStackEntry!!.savedStateHandle.get<Boolean>("checkInPurchaseCompleted"))
        }

    @Test
    fun aPaidPurchaseReachesTheServerAndTellsTheCheckInScreen() =
        ScreenHost.open(R.id.checkInFragment, null) { activity, nav ->
            openPaywallFromCheckIn(activity, nav)
            storeAnswersPaid("2002")
            // A verified purchase closes the sheet by itself, back to check-in.
            ScreenHost.waitFor("the sheet closed") { nav.currentDestination?.id == R.id.checkInFragment }
            assertTrue(identity().getBoolean("isSubscriptionActive"))
            // The check-in entry receives checkInPurchaseCompleted as true.
            assertEquals(true, nav.currentBackStackEntry!!.savedStateHandle.get<Boolean>("checkInPurchaseCompleted"))
        }

    @Test
    fun aPurchaseTheServerRefusesKeepsThePaywallOpen() =
        ScreenHost.open(R.id.checkInFragment, null) { activity, nav ->
            openPaywallFromCheckIn(activity, nav)
            // A token that the server does not verify, as any purchase without the tests' key.
            val json = JSONObject().put("productId", "2002").put("purchaseToken", "forged.00")
                .put("purchaseState", 0).put("acknowledged", true).toString()
            val billing = GlobalContext.get().get<BillingRepository>()
            GlobalScope.launch(Dispatchers.IO) {
                billing.mutablePurchaseResults.emit(BillingResult.newBuilder().setResponseCode(0).build() to listOf(Purchase(json, "")))
            }
            // The server's refusal comes back as an error dialog over the sheet.
            ScreenHost.waitFor("the error") {
                // Bottom sheet dialogs are skipped, so the paywall sheet itself is not taken for
                // the error.
                ShadowDialog.getLatestDialog().let { it != null && it.isShowing && it !is BottomSheetDialog }
            }
            // The sheet stays the current destination, and the server still shows no subscription.
            assertEquals(R.id.paywallFragment, nav.currentDestination?.id)
            assertFalse(identity().getBoolean("isSubscriptionActive"))
        }

    @Test
    fun theCheckInFlagIsLeftOnlyOnTheCheckInScreen() =
        ScreenHost.open(R.id.profileFragment, null, plain = setOf(R.id.profileFragment)) { _, nav ->
            ScreenHost.navigate(nav, R.id.paywallFragment, bundleOf("paywallType" to StandardPaywallType.CHECK_IN_PAYWALL))
            // The paywall is opened as the check-in type, but from the profile screen.
            ScreenHost.settle()
            storeAnswersPaid("2002")
            ScreenHost.waitFor("the sheet closed") { nav.currentDestination?.id == R.id.profileFragment }
            assertTrue(identity().getBoolean("isSubscriptionActive"))
            // Even after a paid purchase of the check-in type, the profile entry gets no
            // checkInPurchaseCompleted.
            assertNull(nav.currentBackStackEntry!!.savedStateHandle.get<Boolean>("checkInPurchaseCompleted"))
        }
}
