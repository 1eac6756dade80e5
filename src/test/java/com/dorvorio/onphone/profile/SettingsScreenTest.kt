/*
 * Drives the real settings screen through ScreenHost.open, and for pricing, MainActivity started
 * from a launcher intent. Each test signs in a random number first and checks in stop() that
 * ScreenHost recorded no failures. Tests click rows and then check the NavController destination,
 * the started intent, the dialog fragment added, or the texts shown. views() and lists() walk the
 * view tree depth-first to find bindings, toolbars and RecyclerViews by type rather than by id.
 */
package com.dorvorio.onphone.profile

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.databinding.PricingBinding
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONObject
import org.robolectric.annotation.Config
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.dialog.TermsAndPrivacyDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings hub as the app's graph shows it: each row leads where its listener says. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * The sign-in's bearer token; the pricing test uses it to ask StubServer for the same
     * account's rates.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        // Starts catching before sign-in, so failures during setup also count in assertNoFailures.
        ScreenHost.catchFailures()
        // Seven fixed digits plus four random ones, e.g. "16505591234", give each test an
        // eleven-digit number.
        token = ScreenHost.signIn("1650559" + (1000..9999).random())
    }

    @After
    fun stop() {
        // Koin is stopped before the failure check, so it is stopped even when that assertion
        // throws.
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun theRowsLeadToTheirScreens() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        fun tap(row: Int): Int? {
            ScreenHost.click(activity.findViewById<View>(row))
            ScreenHost.settle()
            return nav.currentDestination?.id.also { nav.popBackStack(R.id.settingsFragment, false); ScreenHost.settle() }
        }
        assertEquals(R.id.expensesFragment, tap(R.id.tvExpenses))
        assertEquals(R.id.pricingFragment, tap(R.id.tvInternationalPricing))
        assertEquals(R.id.blockedNumbersFragment, tap(R.id.tvBlockedNumbers))
    }

    /** Each row names itself, the title too (a tap on it opens the developer menu). */
    @Test
    fun everyRowShowsItsLabel() = ScreenHost.open(R.id.settingsFragment, null) { activity, _ ->
        val rows = listOf(
            R.id.tvTitle, R.id.tvMyAccount, R.id.tvProfile, R.id.tvDevices, R.id.tvCheckIn, R.id.tvExtensions, R.id.tvCallRecorder,
            R.id.tvSwitchUpSettings, R.id.tvBlockedNumbers, R.id.tvExpenses, R.id.tvInternationalPricing, R.id.tvSupportTitle,
            R.id.tvTelegramChannel, R.id.tvLegalPrivacy, R.id.tvRecordingLaws,
        )
        // Blank rows are reported by resource entry name, so a failure lists names such as
        // tvDevices rather than numeric ids; an empty list passes.
        assertEquals(emptyList<String>(), rows.filter { activity.findViewById<TextView>(it).text.isBlank() }.map(activity.resources::getResourceEntryName))
    }

    @Test
    fun theChannelRowOpensItsLinkOutsideAndStaysOnSettings() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        ScreenHost.click(activity.findViewById<View>(R.id.tvTelegramChannel))
        ScreenHost.settle()
        // The link is opened as a started activity that Robolectric records, not as a nav
        // destination, so settings stays current.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("t.me", opened.data?.host)
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
    }

    @Test
    fun thePrivacyRowShowsTheTermsOverSettings() = ScreenHost.open(R.id.settingsFragment, null) { activity, nav ->
        ScreenHost.click(activity.findViewById<View>(R.id.tvLegalPrivacy))
        ScreenHost.settle()
        // The dialog goes to the settings fragment's child fragment manager, found through the nav
        // host's primary navigation fragment, so the graph's destination is unchanged.
        val settings = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(settings.childFragmentManager.fragments.single() is TermsAndPrivacyDialogFragment)
        assertEquals(R.id.settingsFragment, nav.currentDestination?.id)
    }

    /**
     * From the launcher: International pricing's two countries are each picked from the country
     * choice, the rates then read the server's for the destination, and Subscribe opens the top-up.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePricingCountriesArePickedAndSubscribeOpensTheTopUp() {
        // The Config qualifiers fix a 411 by 891 dp screen, so the position checks below compare
        // laid-out views.
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Gathers every TextView's text in a subtree, depth-first; views of other kinds
            // contribute only through their children.
            fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
                else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { texts((v as ViewGroup).getChildAt(it)) }
            ScreenHost.waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            // Selecting the bottom navigation item switches the tabs to settings.
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.settingsFragment
            ScreenHost.click(ScreenHost.await("the pricing row") { activity.findViewById<View>(R.id.tvInternationalPricing)?.takeIf { it.isShown } })
            fun screen() = ScreenHost.await("the pricing screen") {
                // Looks the binding up again on each call, taking the first shown view bound to
                // PricingBinding, since the screen comes back after each country choice.
                views(activity.window.decorView).firstNotNullOfOrNull { DataBindingUtil.getBinding<PricingBinding>(it) }?.takeIf { it.root.isShown }
            }
            val nav = FragmentManager.findFragment<Fragment>(screen().root).findNavController()
            fun at(destination: Int) = ScreenHost.waitFor("destination $destination") { nav.currentDestination?.id == destination }
            // Each screen's toolbar heads it, the pricing one titled.
            fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
            assertTrue(top(screen().appToolbar) < top(screen().taxText))
            assertEquals(app.getString(R.string.international_pricing), screen().appToolbar.title)
            // Each country view opens the choice, whose picked row (its name beside its dial code) it then shows.
            fun pick(side: (PricingBinding) -> TextView, row: Int): String {
                ScreenHost.click(side(screen()))
                at(R.id.selectCountryFragment)
                val list = ScreenHost.await("the countries") {
                    lists(activity.window.decorView).firstOrNull { it.isShown && it.childCount > row }
                }
                // The single shown toolbar must sit above the country list.
                assertTrue(top(views(activity.window.decorView).filterIsInstance<androidx.appcompat.widget.Toolbar>().single { it.isShown }) < top(list))
                val name = texts(list.getChildAt(row)).first { it.isNotBlank() && !it.startsWith("+") }
                ScreenHost.click(list.getChildAt(row))
                at(R.id.pricingFragment)
                ScreenHost.waitFor("$name shown") { side(screen()).text.toString() == name }
                return name
            }
            // Rows 1 and 3 are different rows, so the two names are expected to differ.
            val from = pick({ it.taxText }, 1)
            val to = pick({ it.footerText }, 3)
            assertTrue(from != to)
            // The rates are the server's for the destination.
            val model = screen().pricingViewModel!!
            // Asks StubServer for the prices between the model's chosen countries. The plan list
            // must show the outgoing range as "min - max", e.g. min 2 and max 5 give "2 - 5".
            val calls = (StubServer.json("GET", "/api/v1/service/prices/melbevex/${model.fromCountry.value}/${model.toCountry.value}", null, token) as JSONObject)
                .getJSONObject("calls").getJSONObject("outgoing")
            ScreenHost.waitFor("the rates for $to") { "${calls.getInt("min")} - ${calls.getInt("max")}" in texts(screen().planList) }
            // Picking the destination left the origin country as picked.
            assertEquals(from, screen().taxText.text.toString())

            ScreenHost.click(screen().subscribeButton)
            at(R.id.top_up_dest)
        }
    }

    /**
     * Lists a view followed by all its descendants in pre-order.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun lists(v: View): List<RecyclerView> = views(v).filterIsInstance<RecyclerView>()
}
