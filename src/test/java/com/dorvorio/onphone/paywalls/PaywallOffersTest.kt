/*
 * Opens offer screens through ScreenHost and drives them by writing into BillingRepository.
 * storeOffers puts ProductDetails built by reflection into the repository's private subscription
 * details flow. storeAnswers emits a billing result with one purchase on its purchase results
 * flow. The tests then check the prices shown, where navigation goes, and, through identity and
 * NumbersApi, whether the server granted a subscription or a number. Each test signs in a number
 * with a random suffix, and stop ends Koin before checking the failures caught during the test.
 */
package com.dorvorio.onphone.paywalls

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.ui.fragment.auth.number.selection.AuthSelectNumberPaywall
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The offer screens as the app's graph opens them, with their collectors: the store's product
 * details give the prices, the store's answer to a purchase goes on to the screen. The Play Billing
 * client finds no store here; only these tests make the store offer products or answer paid.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallOffersTest {
    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        // A random four-digit suffix gives each test its own account, so server state from one
        // test rarely meets another.
        token = ScreenHost.signIn("1650578" + kotlin.random.Random.nextInt(1000, 9999))
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * GET with this test's token; second of the pair is the body, parsed as JSON.
     */
    private fun identity() = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)

    /**
     * A getter, so each use reads the repository from the current Koin rather than keeping one
     * from an earlier test.
     */
    private val billing get() = ScreenHost.koin.get<BillingRepository>()

    /** The store's monthly subscriptions [ids] at [price], as only a test makes the store offer them. */
    private fun storeOffers(price: String, vararg ids: String) {
        // ProductDetails has no public constructor; its private one that takes a JSON string is
        // opened by reflection.
        val make = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        // One pricing phase shared by all products: monthly billing in USD. priceAmountMicros
        // 4_990_000 is 4.99 in micros, whatever price string is shown.
        val phase = JSONObject().put("formattedPrice", price).put("billingPeriod", "P1M")
            .put("priceCurrencyCode", "USD").put("priceAmountMicros", 4_990_000).put("recurrenceMode", 1)
        // One subscription product per id, each with a monthly base plan whose offer token is
        // offer- followed by the id.
        val offers = ids.map { id ->
            val offer = JSONObject().put("basePlanId", "monthly").put("offerIdToken", "offer-$id")
                .put("pricingPhases", JSONArray().put(phase))
            make.newInstance(
                JSONObject().put("productId", id).put("type", "subs").put("title", id).put("name", id)
                    .put("subscriptionOfferDetails", JSONArray().put(offer)).toString()
            )
        }
        // Sets the value of the repository's private mutableSubsDetails flow, so screens already
        // collecting it see the new list.
        val details = BillingRepository::class.java.getDeclaredField("mutableSubsDetails").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (details.get(billing) as MutableStateFlow<List<ProductDetails>>).value = offers
    }

    /** The store's answer ([code] 0 is OK) to a purchase of [productId], paid with a token the server verifies. */
    private fun storeAnswers(productId: String, code: Int = 0) {
        // The purchase is marked with state 0 and acknowledged. Its token comes from
        // StubServer.paidToken for the same product id, so the server can verify it.
        val json = JSONObject().put("orderId", "GPA.$productId").put("productId", productId)
            .put("purchaseToken", StubServer.paidToken(productId)).put("purchaseState", 0)
            .put("acknowledged", true).toString()
        // Code 0 is OK; a test passes 1 to send a cancelled answer.
        val result = BillingResult.newBuilder().setResponseCode(code).build()
        // Emitted from a background coroutine, so this call returns at once and the screen
        // receives the answer asynchronously. The empty string is the purchase's signature
        // argument.
        GlobalScope.launch(Dispatchers.IO) { billing.mutablePurchaseResults.emit(result to listOf(Purchase(json, ""))) }
    }

    /**
     * True only if the latest dialog is an AlertDialog that is still showing.
     */
    private fun progressShown() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true

    @Test
    fun theDiscountOfferShowsTheStoresPriceAndClosesOnAPaidAnswer() =
        ScreenHost.open(R.id.profileFragment, null, plain = setOf(R.id.profileFragment)) { activity, nav ->
            ScreenHost.navigate(nav, R.id.discountFragment, Bundle())
            // The offers are set after navigating, so the screen must pick up a later change to
            // the flow.
            storeOffers("$4.99", "2001", "2002")
            ScreenHost.waitFor("the price") { ScreenHost.texts(activity).any { "$4.99" in it } }
            storeAnswers("2002")
            // The offer closes once the purchase is handed on; its acknowledgement (which sends it
            // to the server) waits for a store connection that never comes here: nothing is granted.
            ScreenHost.waitFor("the offer closed") { nav.currentDestination?.id == R.id.profileFragment }
            assertFalse(identity().getBoolean("isSubscriptionActive"))
        }

    @Test
    fun aPurchaseTheStoreDidNotConfirmIsNotSent() =
        ScreenHost.open(R.id.profileFragment, null, plain = setOf(R.id.profileFragment)) { _, nav ->
            ScreenHost.navigate(nav, R.id.discountFragment, Bundle())
            // USER_CANCELED, with a purchase in the list.
            storeAnswers("2002", code = 1)
            // Settling, sleeping and settling again gives the background emission time to reach
            // the screen before checking that nothing happened.
            ScreenHost.settle()
            Thread.sleep(1000)
            ScreenHost.settle()
            // No progress dialog and still on the offer means the non-OK answer was ignored even
            // though it held a purchase.
            assertFalse(progressShown())
            assertEquals(R.id.discountFragment, nav.currentDestination?.id)
        }

    @Test
    fun restoringTheDiscountWithoutAStoreSaysCancelled() =
        ScreenHost.open(R.id.profileFragment, null, plain = setOf(R.id.profileFragment)) { activity, nav ->
            ScreenHost.navigate(nav, R.id.discountFragment, Bundle())
            // The restore link: the client, not connected, answers with no purchase.
            ScreenHost.click(activity.findViewById<android.view.View>(R.id.tv_heading_3))
            // The toast text must be exactly Cancelled.
            ScreenHost.waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Cancelled" }
            assertEquals(R.id.discountFragment, nav.currentDestination?.id)
        }

    @Test
    fun theSpecialOfferShowsItsPriceAndLeadsToTheTabsOnAPaidAnswer() =
        ScreenHost.open(R.id.profileFragment, null, plain = setOf(R.id.profileFragment, R.id.tabsFragment)) { activity, nav ->
            ScreenHost.navigate(nav, R.id.specialOfferPaywallFragment, Bundle())
            storeOffers("$2.99", "2001")
            ScreenHost.waitFor("the price") { ScreenHost.texts(activity).any { "$2.99" in it } }
            storeAnswers("2001")
            // The tabs are plain in this test; the server still shows no subscription afterwards.
            ScreenHost.waitFor("the tabs") { nav.currentDestination?.id == R.id.tabsFragment }
            assertFalse(identity().getBoolean("isSubscriptionActive"))
        }

    @Test
    fun theSignUpPaywallShowsThePricesAndAPaidAnswerGoesOnWithThePurchase() {
        // A US local number with no regulations; every other argument keeps the builder's default.
        val args = buildBuyNumberArgumentsWithDefaults(
            countryCode = "US", number = "14155550123", numberType = NumberType.LOCAL,
            provider = "stub", regulations = Regulations(false, false),
        )
        // The paywall of the sign-up number flow, with its way on to the verification step.
        val host = ScreenHost.open(R.id.authSelectNumberPaywall) {
            // A small graph: the paywall with args as its argument's default, and one action to a
            // plain fragment that acts as the verification step.
            fragment<AuthSelectNumberPaywall>(R.id.authSelectNumberPaywall) {
                argument("buyNumberArg") { type = NavType.ParcelableType(BuyNumberArguments::class.java); defaultValue = args }
                action(R.id.action_authSelectNumberPaywall_to_verificationMethodFragment) { destinationId = R.id.verificationMethodFragment }
            }
            fragment<Fragment>(R.id.verificationMethodFragment)
        }
        // Waits until the host's primary fragment is the paywall.
        val paywall = ScreenHost.await { host.childFragmentManager.primaryNavigationFragment as? AuthSelectNumberPaywall }
        storeOffers("$9.99", "2002", "2007", "2009")
        // Three products at the same price, so exactly three texts must carry it.
        ScreenHost.waitFor("the prices") { ScreenHost.texts(paywall.requireActivity()).count { "$9.99" in it } == 3 }
        storeAnswers("2007")
        val nav = host.navController
        ScreenHost.waitFor("the verification step") { nav.currentDestination?.id == R.id.verificationMethodFragment }
        // The AuthInfo handed to the verification step carries the answered purchase's product id
        // and the number from the arguments.
        val authInfo = nav.currentBackStackEntry!!.arguments!!.getParcelable<AuthInfo>("authInfo")!!
        assertEquals("2007", authInfo.purchase!!.productId)
        assertEquals("14155550123", authInfo.number)
    }

    @Test
    fun theNumbersPaywallSheetShowsThePricesAndAPaidAnswerSubscribesAndBuysTheNumber() {
        val koin = ScreenHost.koin
        // The last number returned for these arguments is the one bought.
        val number = runBlocking {
            koin.get<GetNumbers>().execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null)
        }.last()
        // Tariffs are passed here too, so the buy can pick one.
        val args = buildBuyNumberArgumentsWithDefaults(
            countryCode = "US", number = number.number.toString(), numberType = number.numberType,
            provider = number.provider, regulations = Regulations(false, false), tariffs = number.tariffs,
        )
        // The price screen opens the subscription sheet for the number by itself.
        ScreenHost.open(R.id.navigation_select_price, bundleOf("buyNumberArg" to args), R.navigation.tabs_navigation_graph) { _, nav ->
            ScreenHost.waitFor("the sheet") { nav.currentDestination?.id == R.id.authSelectNumberPaywallBottomSheet }
            storeOffers("$7.49", "2002", "2007", "2009")
            ScreenHost.waitFor("the prices") {
                val sheet = ShadowDialog.getLatestDialog()?.window?.decorView
                sheet != null && texts(sheet).count { "$7.49" in it } == 3
            }
            storeAnswers("2002")
            // Unlike the other offers, this answer reaches the server: the subscription turns
            // active and the number is then bought.
            ScreenHost.waitFor("the subscription") { identity().getBoolean("isSubscriptionActive") }
            // Waits up to 30000 for the account to own at least one number.
            val owned = ScreenHost.await(30000) {
                runBlocking { koin.get<NumbersApi>().getNumbers().value!! }.takeIf { it.isNotEmpty() }
            }
            assertEquals(listOf("+${number.number}"), owned.map { it.number })
        }
    }

    /**
     * Collects TextView texts under any view. The sheet is a dialog whose decor view lies outside
     * the activity's own view tree, so it needs this.
     */
    private fun texts(v: android.view.View): List<String> = when (v) {
        is android.widget.TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
