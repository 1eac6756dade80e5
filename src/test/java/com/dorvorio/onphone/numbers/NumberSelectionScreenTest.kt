/*
 * Opens a country's number list through ScreenHost.startApp and uses it as a person would: picking
 * rows, typing into the toolbar search and answering dialogs. Each test then checks what the list
 * shows or which numbers the server holds for the account. The args bundle asks for US numbers of
 * a single type. The list, texts and buttons helpers walk the view tree depth first to find the
 * RecyclerView, the shown texts and the buttons. A purchase test passes once NumbersApi, polled
 * through await, reports the bought number.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import com.dorvorio.onphone.testing.ScreenHost
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.data.network.api.NumbersApi
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.domain.usecase.GetNumbers
import com.dorvorio.onphone.domain.model.Regulations
import com.dorvorio.onphone.domain.model.routing.buildBuyNumberArgumentsWithDefaults
import org.robolectric.shadows.ShadowDialog
import com.dorvorio.onphone.testing.ScreenHost.await
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer

/** The number list of a country as the app's navigation graph shows it, over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class NumberSelectionScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Bundle for the list destination: US, a single number type and an empty service name.
     */
    private fun args(type: NumberType) = bundleOf(
        "isoCode" to "US",
        "types" to arrayOf(CountryNumberType(type, false, false, false, true, true)),
        "serviceName" to "",
    )

    /**
     * Returns the view itself if it is a RecyclerView, otherwise the first one found among its
     * children. A leaf that is not a ViewGroup throws ClassCastException, a group without a
     * RecyclerView throws from firstNotNullOf, and runCatching turns both into null for the
     * parent. At the top level, a tree with no RecyclerView throws.
     */
    private fun list(view: View): RecyclerView =
        view as? RecyclerView ?: (0 until (view as android.view.ViewGroup).childCount)
            .firstNotNullOf { runCatching { list(view.getChildAt(it)) }.getOrNull() }

    /**
     * Collects every TextView's text depth first, so Buttons and EditTexts count as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNumberPickedFromTheStockIsReviewedAndBought() {
        val screens = ScreenHost.startApp(app)
        // The account becomes a subscriber with an email before the list opens.
        runBlocking {
            screens.koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002"))
            screens.koin.get<ContactsApi>().updateIdentity(IdentityRequest(email = "ada@example.com"))
        }
        screens.open(R.id.navigation_select_number, args(NumberType.LOCAL)) { activity, nav ->
            val list = list(screens.shown(activity).requireView())
            // Waits until the first row is laid out, since findViewByPosition returns null before
            // that.
            val row = await(30000) { list.layoutManager?.findViewByPosition(0) }
            // The first text starting with + is taken as the number; only its digits are kept, for
            // comparing with the server's +-prefixed value.
            val picked = texts(row).first { it.startsWith("+") }.filter(Char::isDigit)
            ScreenHost.click(row)

            // Picking the row opens the review screen, whose action button buys the number.
            await(30000) { nav.currentDestination?.takeIf { it.id == R.id.getNumberFragment } }
            screens.click(screens.shown(activity).requireView().findViewById(R.id.actionButton))
            val owned = await(30000) {
                runBlocking { screens.koin.get<NumbersApi>().getNumbers().value!! }.takeIf { it.isNotEmpty() }
            }
            assertEquals(listOf("+$picked"), owned.map { it.number })
        }
    }

    @Test
    fun theToolbarSearchNarrowsTheListToTheNumbersHoldingTheDigits() {
        val screens = ScreenHost.startApp(app)
        screens.open(R.id.navigation_select_number, args(NumberType.LOCAL)) { activity, _ ->
            val fragment = screens.shown(activity)
            val list = list(fragment.requireView())
            // Reads the numbers from the adapter's NumberItems rather than from views, so rows off
            // screen count too; an adapter that is not a GroupieAdapter gives an empty list.
            fun listed() = (list.adapter as? com.xwray.groupie.GroupieAdapter)?.let { adapter ->
                (0 until adapter.itemCount).map(adapter::getItem).filterIsInstance<com.dorvorio.onphone.ui.list.item.NumberItem>().map { it.number }
            }.orEmpty()
            // At least two numbers are needed so that the narrowing shows as a shorter list.
            val all = await(30000) { listed().takeIf { it.size > 1 } }
            // Takes the last 7 digits of the first number; for example, 14151234567 gives 1234567.
            val digits = all.first().filter(Char::isDigit).takeLast(7)

            val search = (fragment as com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment).getToolbar()!!
                .menu.findItem(R.id.action_search).actionView as SearchView
            // Because submit is false, the list has to narrow on the typed text alone, without a
            // submitted search.
            search.setQuery(digits, false)

            // Waits for the list to shrink; the number the digits came from keeps it from becoming
            // empty.
            val found = await { listed().takeIf { it.size < all.size } }
            assertTrue(found.isNotEmpty())
            assertTrue(found.all { it.filter(Char::isDigit).contains(digits) })
        }
    }

    @Test
    fun aNumberTypeOutOfStockHidesTheList() {
        val screens = ScreenHost.startApp(app)
        screens.open(R.id.navigation_select_number, args(NumberType.MOBILE)) { activity, _ ->
            val list = list(screens.shown(activity).requireView())
            // Once the MOBILE stock comes back empty, the list is hidden and its adapter holds no
            // rows.
            await(30000) { list.takeIf { it.visibility == View.GONE } }
            assertEquals(0, list.adapter?.itemCount ?: 0)
        }
    }

    @Test
    fun aRegulatedNumberOfAnotherProviderIsRefusedEachTimeItIsPicked() {
        val screens = ScreenHost.startApp(app)
        // Remote config lets numbers without SMS be offered, so Germany's regulated numbers show.
        screens.koin.get<com.dorvorio.onphone.data.managers.RemoteConfigManager>().onlyVoxCached = true
        val germany = bundleOf("isoCode" to "DE", "types" to arrayOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), "serviceName" to "")
        screens.open(R.id.navigation_select_number, germany) { activity, _ ->
            val list = list(screens.shown(activity).requireView())
            // The not-supported dialog, dismissed, shows again when the number is picked again.
            repeat(2) {
                screens.click(await(30000) { list.layoutManager?.findViewByPosition(0) })
                // Each round waits for the newest shown dialog that has a positive button; the
                // isShowing filter skips the dialog dismissed in the first round.
                val dialog = await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.positiveButton) != null } }
                // The positive button dismisses the dialog, and the wait fails the test if the
                // dialog stays shown.
                screens.click(dialog.findViewById(R.id.positiveButton))
                screens.waitFor("the dialog closed") { !dialog.isShowing }
            }
            // Both refusals together must leave no failure recorded by ScreenHost.
            screens.assertNoFailures()
        }
    }

    @Test
    fun aSubscriberWithCreditsBuysTheNumberForThePeriodPickedOnThePriceScreen() {
        val screens = ScreenHost.startApp(app)
        runBlocking {
            // The email first: the purchases refresh the identity the price screen reads.
            screens.koin.get<ContactsApi>().updateIdentity(IdentityRequest(email = "ada@example.com"))
            // Product 2002 is the one that purchaseSubscription is tested with.
            screens.koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002"))
            // Product 2004 is the one that brings credits in the price tests, so the period can be
            // paid for with credits.
            screens.koin.get<SendPurchase>().execute("2004", StubServer.paidToken("2004"))
        }
        // Takes the last offered number for 415, where the other helpers take the first.
        val number = runBlocking {
            screens.koin.get<GetNumbers>().execute("US", setOf(CountryNumberType(NumberType.LOCAL, false, false, false, true, true)), 415, null, null)
        }.last()
        // Unlike the other tests, this one also passes the tariffs, so the price screen lists this
        // number's own periods.
        val args = buildBuyNumberArgumentsWithDefaults(
            countryCode = "US", number = number.number.toString(), numberType = number.numberType,
            provider = number.provider, regulations = Regulations(false, false), tariffs = number.tariffs,
        )
        screens.open(R.id.navigation_select_price, bundleOf("buyNumberArg" to args), R.navigation.tabs_navigation_graph) { activity, _ ->
            val list = list(screens.shown(activity).requireView())
            // Waits for the first plan row, whose first Button chooses that period.
            val row = await(30000) { list.layoutManager?.findViewByPosition(0) as? ViewGroup }
            screens.click(buttons(row).first())

            // Choosing a period asks for confirmation in an AlertDialog, and its positive button
            // carries out the purchase.
            val confirm = await { ShadowDialog.getLatestDialog() as? AlertDialog }
            screens.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE))

            val owned = await(30000) {
                runBlocking { screens.koin.get<NumbersApi>().getNumbers().value!! }.takeIf { it.isNotEmpty() }
            }
            assertEquals(listOf("+${number.number}"), owned.map { it.number })
        }
    }

    /**
     * Collects every Button depth first; the price row's first one is the one clicked.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
