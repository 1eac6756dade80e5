/*
 * Exercises the eSIM plan screens, each opened alone in a small navigation graph by
 * ScreenHost.open. Neighbouring destinations are bare Fragments, so a test only asserts which
 * destination is reached and with which arguments. The helpers do four jobs: they walk views by
 * type, read a Groupie list's items, tap a row by adapter position, and buy one US eSIM whose
 * server copy is read back through EsimApi. The tests cover buying while signed in and signed out,
 * the details of an inactive and of an active installed eSIM, and the regional tab. Koin is joined
 * and loaded before each test and stopped after it.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.esim.Region
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.esim.EsimDataPlanFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimDetailsFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimSelectPlanFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimSinglePlanFragment
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.ui.list.item.ItemEsimPlan
import com.dorvorio.onphone.ui.list.item.ItemEsimRegional
import com.dorvorio.onphone.utils.extensions.getCountryOrRegionName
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

/** Browsing plans, buying an eSIM and its details, on the screens as a navigation graph hosts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class EsimPlanScreensTest {
    /**
     * This is the application context, used here for string resources and as the Koin host.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The signed-out test replaces this instance with its own.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        // The modules are loaded after join into the Koin it returns, before any screen opens.
        ScreenHost.catchFailures()
    }

    @After
    fun tearDown() {
        // This stops whichever Koin is current, including the one that the signed-out test
        // started.
        stopKoin()
    }

    /**
     * Each call asks the API again, so repeated calls see the server's latest state. The call
     * fails if the response value is null.
     */
    private fun serverEsims(): List<EsimResponse> = runBlocking { koin.get<EsimApi>().getEsims().value!! }

    /**
     * This returns the matching views depth first. Because it stops at a matching view, calling it
     * on a page finds only the outer RecyclerView, and the lists nested in its rows stay hidden.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> = when {
        type.isInstance(this) -> listOf(type.cast(this)!!)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).all(type) }
        else -> emptyList()
    }

    /**
     * This waits with a longer limit until the adapter has items, then returns them in adapter
     * order. T is not checked at runtime, so a wrong type fails only where the caller first uses
     * an item.
     */
    private fun <T> RecyclerView.items(): List<T> {
        @Suppress("UNCHECKED_CAST")
        val adapter = await(30000) { (adapter as? GroupieAdapter)?.takeIf { it.itemCount > 0 } }
        @Suppress("UNCHECKED_CAST")
        return (0 until adapter.itemCount).map { adapter.getItem(it) as T }
    }

    /** Taps row [position] as the list shows it. */
    private fun RecyclerView.tapRow(position: Int) {
        // A row that is not laid out has no view, so the list scrolls first and the lookup is
        // polled until the view exists.
        scrollToPosition(position)
        ScreenHost.click(await { layoutManager?.findViewByPosition(position) })
    }

    /**
     * The country becomes the screen's countryCode. isExpand false and planId -1 are the values
     * for a fresh purchase.
     */
    private fun openSelectPlan(country: String): NavHostFragment = ScreenHost.open(R.id.esimSelectPlanFragment) {
        fragment<EsimSelectPlanFragment>(R.id.esimSelectPlanFragment) {
            argument("countryCode") { type = NavType.StringType; defaultValue = country }
            argument("isExpand") { type = NavType.BoolType; defaultValue = false }
            argument("planId") { type = NavType.IntType; defaultValue = -1 }
            // Both actions are declared on the select-plan destination, so only that screen can
            // take them.
            action(R.id.action_esimSelectPlanFragment_to_tabsFragment) { destinationId = R.id.tabsFragment }
            action(R.id.action_esimSelectPlanFragment_to_verificationMethodFragment) { destinationId = R.id.verificationMethodFragment }
        }
        // These bare destinations exist only so that the navigation can land on them.
        fragment<Fragment>(R.id.tabsFragment)
        fragment<Fragment>(R.id.verificationMethodFragment)
    }

    @Test
    @Config(qualifiers = "h760dp")
    fun aPlanChosenOnTheSelectPlanScreenIsBoughtAndTheTabsFollow() {
        // Credits are paid before the screen opens, so the purchase can be paid for.
        ScreenHost.payCredits(koin)
        val host = openSelectPlan("US")
        val screen = await { host.childFragmentManager.primaryNavigationFragment as? EsimSelectPlanFragment }
        val binding = await { screen.binding }

        // The plan rows are the server's prices for the country; a tap on the 500 MB row selects it.
        val rows = binding.planList.items<ItemEsimPlan>()
        // These are the prices the server gives for the US, in the list's order.
        assertEquals(listOf(225, 450, 2250), rows.map { it.plan.price })
        await("the plans drawn") { binding.planList.takeIf { it.childCount > 1 } }
        // The action button stays disabled until a plan row is selected.
        assertFalse(binding.actionButton.isEnabled)
        // The row is found by its 500 size and not by its position, so the list's order does not
        // matter here.
        binding.planList.tapRow(rows.indexOfFirst { it.plan.realSize == 500 })
        ScreenHost.click(await { binding.actionButton.takeIf { it.isEnabled } })

        // A completed purchase navigates to the tabs, which can take long, hence the longer limit.
        await(30000) { host.navController.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
        val esim = serverEsims().single()
        assertEquals(listOf("US"), esim.countries)
        // The remaining data is compared as a double with zero tolerance, so it must equal 500
        // exactly.
        assertEquals(500.0, esim.remainingData.toDouble(), 0.0)
    }

    @Test
    fun aPlanChosenBeforeSignInIsKeptAndTheScreenAsksToSignIn() {
        // The Koin from setUp is stopped and replaced by a signed-out one, whose modules are
        // loaded again.
        stopKoin()
        koin = ScreenHost.join(context, signedIn = false)
        ScreenHost.loadScreenModules(koin)
        // The onboarding coins are set before the screen opens and reads them.
        koin.get<AppPrefs>().setOnboardingCoins(700)
        val host = openSelectPlan("US")
        val binding = await { (host.childFragmentManager.primaryNavigationFragment as? EsimSelectPlanFragment)?.binding }

        val rows = binding.planList.items<ItemEsimPlan>()
        binding.planList.tapRow(rows.indexOfFirst { it.plan.realSize == 500 })
        ScreenHost.click(await { binding.actionButton.takeIf { it.isEnabled } })

        // While signed out, the action leads to the verification method instead of the tabs.
        await(30000) { host.navController.currentDestination?.takeIf { it.id == R.id.verificationMethodFragment } }
        // The chosen plan is kept in AppRepository. The call fails the test if nothing was stored.
        val pending = koin.get<AppRepository>().getAuthEsimInfo()!!
        assertEquals(listOf("US"), pending.countries)
        // 500 is the size of the row tapped above.
        assertEquals(500, pending.amount)
    }

    /** The details of [esim] as the eSIM tab loaded them; [installed] as the phone reports the eSIM installed. */
    private fun openDetails(esim: EsimResponse, installed: Boolean = false): Pair<NavHostFragment, EsimDetailsFragment> {
        // The flag is set on the plan that the repository loaded, before the fragment exists to
        // read it. single() fails unless exactly one loaded plan has this id.
        runBlocking { koin.get<EsimRepository>().getEsimPlans() }.single { it.id == esim.id }.isInstalled = installed
        val host = ScreenHost.open(R.id.esimDetailsFragment) {
            fragment<EsimDetailsFragment>(R.id.esimDetailsFragment) {
                // The first of the eSIM's countries is used, which is "US" for the plan that
                // buyEsim buys.
                argument("countryCode") { type = NavType.StringType; defaultValue = esim.countries.first() }
                argument("planId") { type = NavType.IntType; defaultValue = esim.id }
            }
            fragment<Fragment>(R.id.esimSelectPlanFragment) {
                argument("countryCode") { type = NavType.StringType; defaultValue = "" }
                argument("isExpand") { type = NavType.BoolType; defaultValue = false }
                argument("planId") { type = NavType.IntType; defaultValue = -1 }
            }
            action(R.id.action_global_to_esimSelectPlanFragment) { destinationId = R.id.esimSelectPlanFragment }
        }
        // The host is returned too, so callers can follow its navController after a tap.
        return host to await { host.childFragmentManager.primaryNavigationFragment as? EsimDetailsFragment }
    }

    private fun buyEsim(): EsimResponse {
        ScreenHost.payCredits(koin)
        // The plan is bought at amount 1000, which the active details show as "1000 MB".
        runBlocking { koin.get<EsimRepository>().purchaseEsimPlan(listOf("US"), 1000) }
        return serverEsims().single()
    }

    @Test
    fun anEsimNotYetActiveShowsItsStatusAndCountriesWithoutAddingData() {
        val esim = buyEsim()
        val (_, screen) = openDetails(esim)
        val binding = await { screen.binding }

        // The status starts empty and fills after loading, so this polls until it has text.
        await(30000) { binding.statusText.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals(context.getString(R.string.not_active), binding.statusText.text.toString())
        assertEquals(context.getString(R.string.plan_will_be_activated), binding.labelText.text.toString())
        // The check is only that the button is not visible, whether gone or invisible.
        assertFalse(binding.primaryButton.visibility == View.VISIBLE)
        assertEquals(getCountryOrRegionName(context, "US"), binding.priceText.text.toString())
        // The first row offers the change of countries; the server's countries follow.
        val countries = binding.detailList.items<com.dorvorio.onphone.ui.list.item.EsimAvailableCountryItem>()
        // Two items means the change row plus the single US entry.
        assertEquals(2, countries.size)
        // The change row is the one with an empty country name.
        assertEquals("", countries.first().countryName)
    }

    @Test
    fun anActiveInstalledEsimOffersMoreDataThroughTheSelectPlanScreen() {
        val esim = buyEsim()
        // The eSIM becomes active on the server only after a while, so its status is polled.
        await(15000) { serverEsims().single().status.takeIf { it == "active" } }
        // The eSIM is read again after activation, so the screen gets its active state.
        val (host, screen) = openDetails(serverEsims().single(), installed = true)
        val binding = await { screen.binding }

        await(30000) { binding.statusText.text?.toString()?.takeIf { it == context.getString(R.string.active_plan) } }
        assertEquals("1000 ${context.getString(R.string.mb)}", binding.noteText.text.toString())
        // 100 here matches the full 1000 MB still shown as left.
        assertEquals(100, binding.progressBar.progress)
        assertTrue(binding.primaryButton.visibility == View.VISIBLE)
        ScreenHost.click(binding.primaryButton)

        val opened = await { host.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.esimSelectPlanFragment } }
        assertEquals("US", opened.arguments!!.getString("countryCode"))
        // isExpand true and this planId tell the select-plan screen to add data to this eSIM
        // rather than buy a new one.
        assertTrue(opened.arguments!!.getBoolean("isExpand"))
        assertEquals(esim.id, opened.arguments!!.getInt("planId"))
    }

    @Test
    fun theRegionalTabListsTheRegionsAndARegionOpensItsPlans() {
        // The countries load before the screen opens, as the eSIM tab does.
        runBlocking { koin.get<EsimRepository>().getCountries() }
        val host = ScreenHost.open(R.id.esimDataPlanFragment) {
            fragment<EsimDataPlanFragment>(R.id.esimDataPlanFragment)
            fragment<Fragment>(R.id.esimSelectPlanFragment) {
                argument("countryCode") { type = NavType.StringType; defaultValue = "" }
                argument("isExpand") { type = NavType.BoolType; defaultValue = false }
                argument("planId") { type = NavType.IntType; defaultValue = -1 }
            }
            action(R.id.action_global_to_esimSelectPlanFragment) { destinationId = R.id.esimSelectPlanFragment }
        }
        val screen = await { host.childFragmentManager.primaryNavigationFragment as? EsimDataPlanFragment }
        val binding = await { screen.binding }
        assertEquals(
            listOf(context.getString(R.string.single_plan), context.getString(R.string.regional_plan)),
            (0 until binding.tabs.tabCount).map { binding.tabs.getTabAt(it)!!.text.toString() },
        )

        // The single-country page draws its regions, each with its countries.
        val single = await { screen.childFragmentManager.fragments.firstOrNull { it is EsimSinglePlanFragment }?.view }
        val regionRows = single.all(RecyclerView::class.java).single()
        // Each region row holds its own list. The search starts from the rows, so it reaches those
        // inner lists.
        await(30000, "the countries drawn") {
            (0 until regionRows.childCount).flatMap { regionRows.getChildAt(it).all(RecyclerView::class.java) }.firstOrNull { it.childCount > 0 }
        }

        // Choosing the regional tab turns the pager to the regions' page.
        binding.tabs.getTabAt(1)!!.select()
        // Selecting the tab moves the pager asynchronously.
        await { binding.pager.takeIf { it.currentItem == 1 } }
        val regional = await {
            // The regional page is matched by its class's simple name.
            screen.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "EsimRegionalPlanFragment" }?.view
        }
        val regions = regional.all(RecyclerView::class.java).single().items<ItemEsimRegional>()
        await("the regions drawn") { regional.all(RecyclerView::class.java).single().takeIf { it.childCount > 1 } }
        assertEquals(listOf(Region.Global, Region.Americas, Region.Europe, Region.Asia, Region.Africa), regions.map { it.region })
        // Position 2 is Europe in the order asserted just above.
        regional.all(RecyclerView::class.java).single().tapRow(2)

        val opened = await { host.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.esimSelectPlanFragment } }
        // The region's code is passed in the countryCode argument.
        assertEquals(Region.Europe.code, opened.arguments!!.getString("countryCode"))
    }
}
