/*
 * Opens the start screen through ScreenHost, shows a purchase-blocked dialog in the nav host's
 * child fragment manager with boolean arguments, then clicks or cancels it and reads where the
 * navigation controller has moved. The show helper settles the host after showing the dialog, so
 * the dialog has its view before a click looks for its button text. countriesArgs waits for the
 * countries screen and reduces its arguments to a pair of two flags, and each test compares that
 * pair with the one it expects.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.fragment.paywall.EsimDataPurchasesUnavailableForCountriesDialog
import com.dorvorio.onphone.ui.fragment.paywall.EsimDataPurchasesUnavailableForCountryDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The purchase-blocked dialogs over the app's main graph: on to the countries' plans, or back to the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsimPurchaseBlockedDialogsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Destinations handed to ScreenHost.open as its plain set: the start screen the tests open on
     * and the two screens they expect to reach.
     */
    private val plain = setOf(R.id.startDestinationFragment, R.id.esimCountriesFragment, R.id.tabsFragment)

    private fun show(activity: androidx.appcompat.app.AppCompatActivity, dialog: DialogFragment, vararg args: Pair<String, Boolean>) {
        // The dialog is shown on the nav host's child fragment manager, which the host's navigator
        // uses, rather than on the activity's own manager.
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // bundleOf turns the name-to-flag pairs into the dialog's arguments; with no pairs, as in
        // the cancel test, the bundle is empty.
        dialog.apply { arguments = bundleOf(*args) }.show(host.childFragmentManager, null)
        ScreenHost.settle()
    }

    /**
     * Waits until the countries screen is the current back stack entry, then returns its
     * isSelfPlan and isCustom flags as a pair; the !! fails the test if that entry has no
     * arguments.
     */
    private fun countriesArgs(nav: NavController) =
        await("the countries") { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.esimCountriesFragment } }
            .arguments!!.let { it.getBoolean("isSelfPlan") to it.getBoolean("isCustom") }

    @Test
    fun theDataPlansButtonOpensTheCountriesWithTheDialogsPurchaseFlag() {
        ScreenHost.open(R.id.startDestinationFragment, null, plain = plain) { activity, nav ->
            show(activity, EsimDataPurchasesUnavailableForCountryDialog(), "purchaseFlag" to true)
            ScreenHost.click(activity, context.getString(R.string.data_plans))
            // With purchaseFlag true, the single-country dialog leads to isSelfPlan true and
            // isCustom false.
            assertEquals(true to false, countriesArgs(nav))

            // Shown again over the countries screen with selectEsim and purchaseFlag, the
            // multi-country dialog leads to the flags the other way round.
            show(activity, EsimDataPurchasesUnavailableForCountriesDialog(), "selectEsim" to true, "purchaseFlag" to true)
            ScreenHost.click(activity, context.getString(R.string.data_plans))
            assertEquals(false to true, countriesArgs(nav))
        }
    }

    @Test
    fun cancellingReturnsToTheEsimTabWithNoWayBack() {
        ScreenHost.open(R.id.startDestinationFragment, null, plain = plain) { activity, nav ->
            val dialog = EsimDataPurchasesUnavailableForCountriesDialog()
            show(activity, dialog)
            // The cancel goes through the platform dialog, as a back press would, not through one
            // of its buttons.
            dialog.requireDialog().cancel()
            val tabs = await("the tabs") { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.tabsFragment } }
            assertTrue(tabs.arguments!!.getBoolean("isSelectEsim"))
            // With no previous entry, the tabs screen is the only entry left, so there is nothing
            // to go back to.
            assertNull(nav.previousBackStackEntry)
        }
    }
}
