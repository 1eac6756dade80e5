/*
 * Runs the number screens inside the app through ScreenHost.startApp. Each test opens a navigation
 * destination with its bundle, clicks real views and then checks the server side through APIs from
 * the same Koin container. The helpers set up state: offer fetches a stock number, and subscribe
 * makes the account a subscriber with an email. The arguments helper packs a number into the
 * buyNumberArg the destinations read, and owned lists the numbers the account holds. stopKoin
 * after each test lets the next startApp begin with a fresh container.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberResponse
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import com.dorvorio.onphone.domain.usecase.BuyNumber
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.assertShowsControl
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlin.random.Random
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.dorvorio.onphone.testing.StubServer

/** The number screens as the app's navigation graph shows them, over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class NumberScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Takes the first number that GetNumbers offers for US local numbers with 415.
     */
    private fun offer(screens: ScreenHost): NumberResponse = runBlocking {
        screens.koin.get<GetNumbers>().execute(
            "US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null
        ).first()
    }

    private fun subscribe(screens: ScreenHost) = runBlocking {
        // The purchase goes out with StubServer.paidToken, so it counts as paid; the identity then
        // gets an email.
        screens.koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002"))
        screens.koin.get<ContactsApi>().updateIdentity(IdentityRequest(email = "ada@example.com"))
    }

    /**
     * Wraps the number, as a string, into buy arguments with Regulations(false, false) and the
     * defaults for everything else.
     */
    private fun arguments(number: NumberResponse) = buildBuyNumberArgumentsWithDefaults(
        countryCode = "US", number = number.number.toString(), numberType = number.numberType,
        provider = number.provider, regulations = Regulations(false, false),
    )

    /**
     * Reads the account's numbers from the server, each with a leading +; value!! fails the test
     * if the call returns none.
     */
    private fun owned(screens: ScreenHost) =
        runBlocking { screens.koin.get<NumbersApi>().getNumbers().value!! }.map { it.number }

    @Test
    fun aSubscriberGetsTheChosenNumberOnItsScreen() {
        val screens = ScreenHost.startApp(app)
        subscribe(screens)
        val number = offer(screens)

        screens.open(R.id.getNumberFragment, bundleOf("buyNumberArg" to arguments(number))) { activity, _ ->
            val view = screens.shown(activity).requireView()
            // The subtitle may format the number, so only the + and the digits are compared.
            assertEquals("+${number.number}", view.findViewById<TextView>(R.id.subtitleText).text.toString().filter { it == '+' || it.isDigit() })

            screens.click(view.findViewById(R.id.actionButton))

            // Polls the server up to 30000 until the bought number reaches the account.
            assertEquals(listOf("+${number.number}"), await(30000) { owned(screens).takeIf { it.isNotEmpty() } })
            // The congratulation shows the new number.
            // The progress dialog may still show on a slow machine; the congratulation follows it.
            val dialog = await(10000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<TextView>(R.id.subtitleText) != null } }
            assertEquals("+${number.number}", dialog.findViewById<TextView>(R.id.subtitleText).text.toString())
        }
    }

    /** At phone size the occupied-number dialog offers Choose number and closes from its Cancel. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNumberSomeoneTookMeanwhileIsShownOccupiedAndNothingIsBought() {
        val screens = ScreenHost.startApp(app)
        val number = offer(screens)
        // Another user buys it with credits while this one looks at it.
        runBlocking {
            // Product 2004 pays for a 30-day BuyNumber, which must succeed so that the number is
            // taken before this user sees it.
            screens.koin.get<SendPurchase>().execute("2004", StubServer.paidToken("2004"))
            assertTrue(screens.koin.get<BuyNumber>().execute(number.number.toString(), number.numberType, 30, number.provider, null))
        }
        // Signs in with a freshly drawn random id, so the buyer above is another account and this
        // one owns nothing yet.
        screens.signIn("1203" + Random.nextInt(1000000, 9999999))
        subscribe(screens)

        screens.open(R.id.getNumberFragment, bundleOf("buyNumberArg" to arguments(number))) { activity, _ ->
            screens.click(screens.shown(activity).requireView().findViewById(R.id.actionButton))

            // The occupied-number dialog (with its action button) follows the progress dialog.
            val dialog = await(30000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(R.id.btnAction) != null } }
            // Nothing was bought for this account, even though it is a subscriber.
            assertTrue(owned(screens).isEmpty())
            val cancel = dialog.findViewById<TextView>(R.id.btnDismiss)
            assertShowsControl(cancel, app.getString(R.string.cancel))
            assertShowsControl(dialog.findViewById<TextView>(R.id.btnAction), app.getString(R.string.choose_number))
            // Cancel must close the dialog; waitFor fails the test if the dialog stays shown.
            screens.click(cancel)
            ScreenHost.waitFor("the dialog closed") { !dialog.isShowing }
        }
    }

    /** At phone size, once the subscription paywall over it is closed, the price choice's Without subscription opens its confirmation, whose Choose number opens the number choice. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePriceChoicesWithoutSubscriptionOpensItsConfirmation() {
        val screens = ScreenHost.startApp(app)
        // The price destination is opened in the tabs graph, and the subscription paywall opens
        // over it first.
        screens.open(R.id.navigation_select_price, bundleOf("buyNumberArg" to arguments(offer(screens))), R.navigation.tabs_navigation_graph) { activity, nav ->
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.authSelectNumberPaywallBottomSheet } }
            // Popping the back stack closes the paywall and uncovers the price choice.
            nav.popBackStack()
            // isShown makes the wait last until the option is actually visible, not merely
            // inflated.
            val without = await { screens.shown(activity).view?.findViewById<TextView>(R.id.tvWithoutSubscribe)?.takeIf { it.isShown } }
            assertShowsControl(without, app.getString(R.string.without_subscription))
            screens.click(without)
            // The confirmation is taken to be the latest shown dialog that has an action button.
            val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(R.id.btnAction) != null } }
            assertShowsControl(dialog.findViewById<TextView>(R.id.btnDismiss), app.getString(R.string.cancel))
            val choose = dialog.findViewById<TextView>(R.id.btnAction)
            assertShowsControl(choose, app.getString(R.string.choose_number))
            screens.click(choose)
            // Choose number must land on the number list.
            await { nav.currentDestination?.takeIf { it.id == R.id.selectNumberFragment } }
        }
    }
}
