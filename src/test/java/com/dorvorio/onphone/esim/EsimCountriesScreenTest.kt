/*
 * Checks that the eSIM countries screen lists exactly the server's countries and that ticking one
 * leads to plan selection. The repository loads the countries first. EsimCountriesFragment is then
 * hosted in a small navigation graph whose select-plan destination is a bare Fragment, so only the
 * navigation and its arguments are checked. The test compares the Groupie adapter's rows with
 * EsimApi's list, ticks the first drawn row and taps the screen's only MaterialButton. It then
 * expects the back stack's top entry to carry that row's country code. Koin is joined before and
 * stopped after each test.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.esim.EsimCountriesFragment
import com.dorvorio.onphone.ui.list.item.EsimAddCountryItem
import com.google.android.material.button.MaterialButton
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Browsing the eSIM countries: the list is the server's countries, and a ticked one opens its plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsimCountriesScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is assigned anew in setUp before every test.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        // The modules are loaded after join, because they are loaded into the Koin that join
        // returns.
        ScreenHost.catchFailures()
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's join start a fresh global context.
        stopKoin()
    }

    /**
     * This walks the view tree depth first and returns every view of the given type, including the
     * receiver itself. A matching view is returned without its children, so a list nested inside a
     * matching list is not reported.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    @Test
    fun aCountryTickedInTheServersListOpensItsPlans() {
        // The eSIM tab loads the server's countries before this screen opens.
        runBlocking { koin.get<EsimRepository>().getCountries() }
        val host = ScreenHost.open(R.id.esimCountriesFragment) {
            fragment<EsimCountriesFragment>(R.id.esimCountriesFragment) {
                // Both flags are false, which is the case this test covers.
                argument("isSelfPlan") { type = NavType.BoolType; defaultValue = false }
                argument("isCustom") { type = NavType.BoolType; defaultValue = false }
            }
            fragment<Fragment>(R.id.esimSelectPlanFragment) {
                // This empty default is replaced by the argument that the global action passes.
                argument("countryCode") { type = NavType.StringType; defaultValue = "" }
            }
            // The global action is declared at graph level, so the countries screen can reach the
            // destination from anywhere in the graph.
            action(R.id.action_global_to_esimSelectPlanFragment) { destinationId = R.id.esimSelectPlanFragment }
        }
        val screen = await { host.childFragmentManager.primaryNavigationFragment?.view }
        // single() fails if the screen holds no RecyclerView or more than one.
        val list = screen.all(RecyclerView::class.java).single()
        // The adapter fills after the countries load, so this polls until it has items.
        val adapter = await { (list.adapter as? GroupieAdapter)?.takeIf { it.itemCount > 0 } }
        // The cast fails the test if any row is not an EsimAddCountryItem.
        val rows = (0 until adapter.itemCount).map { adapter.getItem(it) as EsimAddCountryItem }
        // The list draws its rows, one under another.
        await("the rows drawn") { list.takeIf { it.childCount > 1 } }
        val served = runBlocking { koin.get<EsimApi>().getEsimCountries().value!!.map { it.countryCode } }
        // Sets are compared, so row order and repeated codes do not matter.
        assertEquals(served.toSet(), rows.map { it.countryCode }.toSet())
        val button = screen.all(MaterialButton::class.java).single()
        // The button stays disabled until a country is ticked.
        assertFalse(button.isEnabled)

        // The first row's flag heads it, above the line that closes it; a tap on its box ticks its country.
        val first = list.getChildAt(0)
        // Flag and delimiter are compared in the first row's own coordinates.
        assertTrue(first.findViewById<View>(R.id.ivFlag).bottom <= first.findViewById<View>(R.id.delimiter).top)
        ScreenHost.click(first.findViewById(R.id.countryCheckBox))
        ScreenHost.click(await { button.takeIf { it.isEnabled } })

        // The tap navigates asynchronously, so this polls the back stack's top entry.
        val opened = await { host.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.esimSelectPlanFragment } }
        // This relies on the first drawn child being adapter position 0, since the list has not
        // been scrolled.
        assertEquals(rows[0].countryCode, opened.arguments!!.getString("countryCode"))
    }
}
