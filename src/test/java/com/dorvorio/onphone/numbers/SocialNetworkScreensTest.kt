/*
 * Opens the networks, countries and numbers screens through ScreenHost with the app's navigation
 * graph. It checks where taps, the other-service sheet and stops lead, and which arguments travel
 * with them. setUp writes the networks file into the app's files folder before startApp, and
 * tearDown stops Koin. The views and texts helpers flatten a view tree depth-first to find lists
 * and labels. landedOn waits for the top back stack entry to reach a destination and returns it,
 * so tests can check its arguments. Destinations passed as plain show an empty fragment, so
 * arriving there runs none of that screen's own work.
 */
package com.dorvorio.onphone.numbers

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.CountriesApi
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.Stoppable
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/**
 * Picking a number by messenger or social network, through the screens the navigation graph opens:
 * the networks come from the Firebase Storage bucket (the stand-in's local folder). The screens
 * they lead to show an empty fragment here (their own jobs are tested elsewhere).
 */
@RunWith(RobolectricTestRunner::class)
class SocialNetworkScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var screens: ScreenHost

    @Before
    fun setUp() {
        // Written before startApp so the file is in place when the app starts.
        File(app.filesDir, "firebase-storage").apply {
            mkdirs()
            File(this, "social_networks_android.json").writeText(ScreenHost.SOCIAL_NETWORKS)
        }
        screens = ScreenHost.startApp(app)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Depth-first walk that returns the view itself, then every descendant in child order. A view
     * that is not a ViewGroup contributes only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Text of every TextView in the tree, in walk order. It is used both for matching and for
     * failure messages.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Waits, with the same 20000 limit the list waits use, until the current back stack entry's
     * destination is the given one. It returns that entry so its arguments can be read.
     */
    private fun landedOn(nav: NavController, destination: Int) =
        await(20000, "destination $destination") { nav.currentBackStackEntry?.takeIf { it.destination.id == destination } }

    @Test
    fun aNetworkFoundByItsNameLeadsToItsCountries() {
        // The countries screen is plain, so the tap lands on an empty fragment whose arguments can
        // be checked.
        screens.open(
            R.id.selectSocialNetworkFragment, bundleOf("query" to "telegram"),
            plain = setOf(R.id.selectCountrySocialNetworkFragment),
        ) { activity, nav ->
            val root = screens.shown(activity).requireView()
            // Waits until the first RecyclerView on the screen has laid out at least one row.
            val list = await(20000, "the networks") {
                views(root).filterIsInstance<RecyclerView>().firstOrNull()?.takeIf { it.childCount > 0 }
            }
            // The query narrows the list to one network. That row's texts go into the failure
            // message.
            assertEquals(1, list.adapter?.itemCount)
            assertTrue(texts(list.getChildAt(0)).toString(), "Telegram" in texts(list.getChildAt(0)))
            screens.click(list.getChildAt(0))

            // The tapped network passes on its display name and the original lowercase query.
            // isAuth is asserted true although the opening bundle did not set it.
            val entry = landedOn(nav, R.id.selectCountrySocialNetworkFragment)
            assertEquals("Telegram", entry.arguments?.getString("serviceName"))
            assertEquals("telegram", entry.arguments?.getString("query"))
            assertEquals(true, entry.arguments?.getBoolean("isAuth"))
            // Checked inside the block, so errors caught while the screens ran fail this test.
            screens.assertNoFailures()
        }
    }

    /** The support chat's services button opens the networks with an empty query: all of them are listed. */
    @Test
    fun anEmptyQueryListsEveryNetwork() {
        screens.open(R.id.selectSocialNetworkFragment, bundleOf("query" to "")) { activity, _ ->
            val root = screens.shown(activity).requireView()
            val list = await(20000, "the networks") {
                views(root).filterIsInstance<RecyclerView>().firstOrNull()?.takeIf { it.childCount > 0 }
            }
            // The count must match the number of networks in the file written in setUp.
            assertEquals(5, list.adapter?.itemCount)
            screens.assertNoFailures()
        }
    }

    /**
     * A service's countries come from its sheet; a country opens the numbers that the sheet's columns
     * (number type and provider) allow there, under the service's name.
     */
    @Test
    fun aCountryOfTheServiceOpensItsNumbersThereForTheService() {
        // Nothing is plain here, so the numbers screen reached by the tap runs for real.
        screens.open(
            R.id.selectCountrySocialNetworkFragment,
            bundleOf("serviceName" to "Telegram", "isAuth" to false, "query" to "telegram"),
        ) { activity, nav ->
            val root = screens.shown(activity).requireView()
            // Gathers rows from every list on screen, settling between polls, until one shows
            // United Kingdom. This wait and the numbers wait use 30000, more than the other waits.
            val britain = await(30000, "the service's countries") {
                screens.settle()
                views(root).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
                    .firstOrNull { "United Kingdom" in texts(it) }
            }
            screens.click(britain)

            // The country passes its ISO code GB and keeps the service name.
            val entry = landedOn(nav, R.id.selectNumberFragment)
            assertEquals("GB", entry.arguments?.getString("isoCode"))
            assertEquals("Telegram", entry.arguments?.getString("serviceName"))
            // The screen now shown is the numbers screen.
            val numbers = screens.shown(activity).requireView()
            // The toolbar title is the number_payment_for string formatted with the service name.
            assertEquals(app.getString(R.string.number_payment_for, "Telegram"), views(numbers).filterIsInstance<Toolbar>().first().title)
            // Keeps only row texts starting with a plus, the shown numbers.
            val shown = await(30000, "the numbers") {
                screens.settle()
                views(numbers).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map(list::getChildAt) }
                    .flatMap(::texts).filter { it.startsWith("+") }.takeIf { it.isNotEmpty() }
            }
            // Every shown number must start with +44, the GB prefix; the whole list goes into the
            // failure message.
            assertTrue(shown.toString(), shown.all { it.startsWith("+44") })
            screens.assertNoFailures()
        }
    }

    /**
     * Opens the other-service screen with isAuth false and waits for its sheet, a DialogFragment
     * among the NavHostFragment's child fragments. It types the brand into the sheet's only
     * EditText and taps continue; single() fails if there is not exactly one EditText. Both the
     * networks and the countries screens are plain, so block can check either landing.
     */
    private fun sendOther(brand: String, block: (NavController) -> Unit) = screens.open(
        R.id.otherFragment, bundleOf("isAuth" to false),
        plain = setOf(R.id.selectSocialNetworkFragment, R.id.selectCountrySocialNetworkFragment),
    ) { activity, nav ->
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // Waits until a dialog fragment exists and its view has been created.
        val sheet = await("the sheet") { host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
        views(sheet).filterIsInstance<EditText>().single().setText(brand)
        screens.click(sheet.findViewById(R.id.btn_continue))
        block(nav)
        screens.assertNoFailures()
    }

    @Test
    fun aBrandTheAppKnowsOpensItsNetwork() = sendOther("WhatsApp") { nav ->
        val entry = landedOn(nav, R.id.selectSocialNetworkFragment)
        // A known brand opens the networks screen with the typed text as the query, case kept.
        assertEquals("WhatsApp", entry.arguments?.getString("query"))
    }

    @Test
    fun anUnknownBrandGoesToTheCountriesAsOther() = sendOther("Fancy Chat") { nav ->
        val entry = landedOn(nav, R.id.selectCountrySocialNetworkFragment)
        // An unknown brand skips the networks screen. The countries get Other as the service name,
        // the typed text as the query, and isAuth false carried over.
        assertEquals("Other", entry.arguments?.getString("serviceName"))
        assertEquals("Fancy Chat", entry.arguments?.getString("query"))
        assertEquals(false, entry.arguments?.getBoolean("isAuth"))
    }

    /**
     * Leaving the countries of a network found by name reopens that search; the countries' sheet
     * is asked of this machine's server (not read here).
     */
    @Test
    fun leavingTheCountriesReturnsToTheSearchOrPops() {
        // Overrides CountriesApi with a Retrofit client for the test server's base URL before the
        // screen opens, so the countries screen's request goes there.
        GlobalContext.get().loadModules(listOf(module {
            single<CountriesApi> { Retrofit.Builder().baseUrl(StubServer.baseUrl).build().create(CountriesApi::class.java) }
        }), allowOverride = true)
        // Only the networks screen is plain; the countries screen runs.
        screens.open(
            R.id.selectCountrySocialNetworkFragment,
            bundleOf("serviceName" to "Telegram", "isAuth" to false, "query" to "telegram"),
            plain = setOf(R.id.selectSocialNetworkFragment),
        ) { activity, nav ->
            (screens.shown(activity) as Stoppable).stop()
            // Stopping the countries of a named network lands on the networks screen with the same
            // query.
            val entry = landedOn(nav, R.id.selectSocialNetworkFragment)
            assertEquals("telegram", entry.arguments?.getString("query"))

            // "Other" (no network to go back to) only pops.
            nav.navigate(R.id.selectCountrySocialNetworkFragment, bundleOf("serviceName" to "Other", "isAuth" to false, "query" to "x"))
            // Waits for the new countries screen first, so the stop below reaches it and not the
            // one before it.
            landedOn(nav, R.id.selectCountrySocialNetworkFragment)
            (screens.shown(activity) as Stoppable).stop()
            // The pop returns to the networks screen still below it on the stack.
            landedOn(nav, R.id.selectSocialNetworkFragment)
        }
    }
}
