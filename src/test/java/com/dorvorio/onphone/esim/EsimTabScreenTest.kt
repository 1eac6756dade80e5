/*
 * Opens the eSIM tab in the tabs navigation graph and checks the card that a bought eSIM produces,
 * reading the server's state through Koin's EsimApi. Every test buys through EsimRepository. Most
 * tests first wait for the server to report the eSIM active, then work the card's status line, its
 * renewal line or its countries line. The countries line opens an options sheet whose rows lead to
 * the delete, rename, add-more-data and change-plan flows. After each step, serverEsims reads the
 * server's list back, so the tests check the stored result as well as the screen. setUp pays
 * credits before every test, and the add-more-data test pays again before its second purchase.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.esim.EsimDetailsFragment
import com.dorvorio.onphone.ui.fragment.esim.EsimSelectPlanFragment
import com.dorvorio.onphone.ui.fragment.esim.RenameEsimFragment
import com.dorvorio.onphone.ui.fragment.main.EsimFragment
import com.dorvorio.onphone.ui.list.item.ItemEsimPlan
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The eSIM tab's own list over stubs/server, in the tabs' graph: a card's status, renewal and options sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsimTabScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        ScreenHost.catchFailures()
        // Credits are paid in before each test, since every test buys at least one eSIM.
        ScreenHost.payCredits(koin)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Reads the server's eSIM list directly through the API on the test thread; the !! fails the
     * test if no value comes back.
     */
    private fun serverEsims(): List<EsimResponse> = runBlocking { koin.get<EsimApi>().getEsims().value!! }

    /** Two countries: the card's countries line (the one that opens its options) shows for more than one. */
    private fun buy() = runBlocking { koin.get<EsimRepository>().purchaseEsimPlan(listOf("US", "CA"), 1000) }

    /** A bought eSIM, once the server has made it active after its review delay. */
    private fun activeEsim(): EsimResponse {
        buy()
        // single() also checks that exactly one eSIM was bought; takeIf keeps the wait going until
        // its status is active.
        return await(15000) { serverEsims().single().takeIf { it.status == "active" } }
    }

    /** The eSIM tab as the tabs' graph holds it (the data plans left plain); [block] gets the tab and the host's controller. */
    private fun <T> onTab(block: (AppCompatActivity, EsimFragment, NavController) -> T): T =
        ScreenHost.open(R.id.esimFragment, null, R.navigation.tabs_navigation_graph, setOf(R.id.esimDataPlanFragment)) { activity, nav ->
            block(activity, ScreenHost.shown(activity) as EsimFragment, nav)
        }

    /** The first card the tab's list lays out. */
    private fun card(tab: EsimFragment): View {
        // The !! fails the test if the tab has no view binding at that point.
        val list = tab.binding!!.recyclerView
        // Settling inside the wait lets the RecyclerView lay out; getChildAt returns null until a
        // first child exists, so the wait repeats until then.
        return await(30000) { ScreenHost.settle(); list.getChildAt(0) }
    }

    /** Taps the card's countries line and then the option [text] of the sheet it opens. */
    private fun option(tab: EsimFragment, text: Int) {
        // The countries line's click opens the options sheet in the tab's child fragment manager.
        ScreenHost.click(card(tab).findViewById(R.id.plusCounties))
        // The last options sheet is taken, since an earlier call in the same test can leave
        // another sheet in the manager; the wait ends once that sheet has a view.
        val sheet = await { tab.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().lastOrNull()?.view }
        ScreenHost.settle()
        // The row is matched by its text against the string resource, and single fails the test if
        // no row or more than one row shows it; only laid-out children are searched.
        val row = sheet.findViewById<RecyclerView>(R.id.rvOptions).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.single { (it as TextView).text == context.getString(text) }
        }
        ScreenHost.click(row)
    }

    @Test
    fun anEmptyTabShowsABoughtEsimAsInstallingThenItsCardWhichIsDeletedFromItsOptions() {
        onTab { _, tab, nav ->
            val binding = tab.binding!!
            // Before anything is bought, the tab shows contentFrame.
            await { binding.contentFrame.takeIf { it.visibility == View.VISIBLE } }
            buy()
            // rootFrame with an empty list is the installing state: the eSIM is bought but not yet
            // active.
            await { binding.rootFrame.takeIf { it.visibility == View.VISIBLE } }
            assertEquals(0, binding.recyclerView.adapter?.itemCount ?: 0)

            // Once the server has made it active, the list loaded again (as when the connection comes back) shows its card.
            await(15000) { serverEsims().single().takeIf { it.status == "active" } }
            tab.viewModel.onConnectionEnabled()
            val card = card(tab)
            assertEquals(View.GONE, binding.rootFrame.visibility)
            // Active at the server but not installed on the phone, the card reads as not active.
            assertEquals(context.getString(R.string.esim_card_status_not_active), card.findViewById<TextView>(R.id.esimStatus).text.toString())
            // 1000 is the size passed to purchaseEsimPlan, followed by the data unit string.
            assertEquals("1000 ${context.getString(R.string.countries_data_unit)}", card.findViewById<TextView>(R.id.trafficLeftText).text.toString())

            // Cancel only closes the question; delete deletes.
            option(tab, R.string.delete_plan)
            // The delete question is an AlertDialog, found through Robolectric's record of the
            // latest dialog shown.
            val asked = await { ShadowDialog.getLatestDialog() as? AlertDialog }
            ScreenHost.click(asked.findViewById(R.id.buttonDeleteNumberCancel)!!)
            // After the cancel, the dialog is closed and the tab is still the current destination.
            assertFalse(asked.isShowing)
            assertEquals(R.id.esimFragment, nav.currentDestination!!.id)
            option(tab, R.string.delete_plan)
            // The identity check makes sure this is the second question, not the first one closed
            // above.
            val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== asked } }
            ScreenHost.click(dialog.findViewById(R.id.buttonDeleteNumberDelete)!!)

            // Both the server's list and the tab's adapter must reach zero items.
            await { serverEsims().takeIf { it.isEmpty() } }
            await { binding.recyclerView.takeIf { it.adapter!!.itemCount == 0 } }
        }
    }

    @Test
    fun aCardsStatusOpensItsDetails() {
        val esim = activeEsim()
        onTab { activity, tab, nav ->
            ScreenHost.click(card(tab).findViewById(R.id.esimStatus))

            val details = await { (ScreenHost.shown(activity) as? EsimDetailsFragment)?.binding }
            // The details entry carries the card's server id as planId.
            assertEquals(esim.id, nav.currentBackStackEntry!!.arguments!!.getInt("planId"))
            // Active at the server but not yet installed on the phone.
            await { details.statusText.takeIf { it.text.toString() == context.getString(R.string.not_active) } }
        }
    }

    @Test
    fun theRenewalLineOpensAutoRenewalWithTheCardsSettings() {
        val esim = activeEsim()
        onTab { _, tab, nav ->
            ScreenHost.click(card(tab).findViewById(R.id.mtvAutoRenewal))

            // The auto-renewal entry's arguments come from the card: its id as planId, renewal
            // off, and "0" as the size for an eSIM bought without renewal.
            val args = await { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.autoRenewalFragment } }.arguments!!
            assertEquals(esim.id, args.getInt("planId"))
            assertFalse(args.getBoolean("isAutoRenewalEnabled"))
            assertEquals("0", args.getString("autoRenewalSize"))
        }
    }

    @Test
    fun renameFromTheOptionsSavesTheNameAndTheTabShowsIt() {
        activeEsim()
        onTab { activity, tab, _ ->
            option(tab, R.string.esim_context_menu_rename_profile)
            val rename = await { (ScreenHost.shown(activity) as? RenameEsimFragment)?.binding }
            // The name is typed into the field, and the save button sends it to the server.
            rename.nameInput.setText("Trip to Boston")
            ScreenHost.click(rename.saveButton)

            // await returns the first non-null name the server reports, and the assertion fails if
            // it differs.
            assertEquals("Trip to Boston", await { serverEsims().single().name })
            // The tab is found again once saving has left the rename screen.
            val back = await { ScreenHost.shown(activity) as? EsimFragment }
            await { card(back).findViewById<TextView>(R.id.mtv_esim_name).takeIf { it.text == "Trip to Boston" } }
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    fun addMoreDataFromTheOptionsAddsTheChosenPlanToTheSameEsim() {
        activeEsim()
        // Credits are paid in again before the second purchase.
        ScreenHost.payCredits(koin)
        onTab { activity, tab, nav ->
            option(tab, R.string.esim_context_menu_add_more_data)
            val plans = await { (ScreenHost.shown(activity) as? EsimSelectPlanFragment)?.binding }
            val adapter = await(30000) { (plans.planList.adapter as? GroupieAdapter)?.takeIf { it.itemCount > 0 } }
            // The plan is picked by its real size, not by its position; first fails the test if no
            // 500 MB plan is offered.
            val row = (0 until adapter.itemCount).first { (adapter.getItem(it) as ItemEsimPlan).plan.realSize == 500 }
            // Scrolled into view first, because findViewByPosition returns null for a row that is
            // not laid out.
            plans.planList.scrollToPosition(row)
            ScreenHost.click(await { plans.planList.layoutManager?.findViewByPosition(row) })
            // The action button is clicked only after selecting the plan has enabled it.
            ScreenHost.click(await { plans.actionButton.takeIf { it.isEnabled } })

            // Added data keeps what was left: 1000 + 500 MB, on the same eSIM; the tabs follow.
            assertEquals(1500.0, await { serverEsims().single().remainingData.takeIf { it > 1000.0 } }, 0.0)
            await { nav.currentDestination?.takeIf { it.id == R.id.esimFragment } }
        }
    }

    @Test
    fun changePlanAsksForTheSupportScreenUntilAgreedThenOpensTheDataPlans() {
        val esim = activeEsim()
        onTab { _, tab, nav ->
            option(tab, R.string.esim_context_menu_change_plan)
            // The support destination is popped, and the agreement is then set directly in
            // AppPrefs instead of through the sheet.
            await { nav.currentDestination?.takeIf { it.id == R.id.esimSupportDialog } }
            nav.popBackStack()
            koin.get<AppPrefs>().setAgreeEsimSupport()

            option(tab, R.string.esim_context_menu_change_plan)

            await { nav.currentDestination?.takeIf { it.id == R.id.esimDataPlanFragment } }
            // Change plan records the card's eSIM as the repository's selected one.
            assertEquals(esim.id, koin.get<EsimRepository>().selectedEsimId)
            // The data plans sit on top of the tab, not on top of the support destination popped
            // earlier.
            assertEquals(R.id.esimFragment, nav.previousBackStackEntry!!.destination.id)
        }
    }
}
