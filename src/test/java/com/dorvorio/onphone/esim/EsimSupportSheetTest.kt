/*
 * Drives the eSIM support sheets through ScreenHost, with Koin joined and loaded with the screen
 * modules before each test and stopped after it. The first test opens the eSIM tab and follows its
 * get-eSIM button through the support sheet to the data plans. It checks the agreement flag in
 * AppPrefs before and after the sheet's button, then checks that the same button skips the sheet
 * once the user has agreed. The second test switches to the version-two plan screens through a
 * preference, reports eSIM as enabled through Robolectric's eUICC shadow and builds its own small
 * graph. It then checks the sheet's supported text, the agreement stored by OK, the popular
 * countries on the plan list and the plans opened by a tapped country.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import android.telephony.euicc.EuiccManager
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ads.AdsManager
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.ui.fragment.esim.EsimSupport
import com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo.EsimDataPlanVersionTwoFragment
import com.dorvorio.onphone.ui.fragment.esim.esimsupportversiontwo.EsimSupportVersionTwoBottomSheet
import com.dorvorio.onphone.ui.fragment.main.EsimFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The eSIM support sheet: asked for before a first eSIM is bought, with the phone's own eSIM check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EsimSupportSheetTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The container that ScreenHost.join returns; setUp fills it before each test.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        // As managersModule defines it, for the plan list's ads.
        koin.loadModules(listOf(module { single { AdsManager(context) } }))
    }

    @After
    fun tearDown() {
        // Stops the global Koin context, so the next test's join does not meet this test's
        // modules.
        stopKoin()
    }

    @Test
    fun theEsimTabAsksForTheSupportSheetOnceAndItsAgreementOpensTheDataPlans() {
        // The agreement flag is read from this AppPrefs both before and after the sheet's action
        // button.
        val prefs = koin.get<AppPrefs>()
        ScreenHost.open(R.id.esimFragment, null) { activity, nav ->
            val tab = ScreenHost.shown(activity) as EsimFragment
            ScreenHost.click(tab.requireView().findViewById<android.view.View>(R.id.get_esim_button))

            // The sheet is first reached as a navigation destination; its fragment is looked up
            // separately below.
            await(15000, "the support sheet") { nav.currentDestination?.takeIf { it.id == R.id.esimSupportDialog } }
            assertFalse(prefs.agreeEsimSupport)
            val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
            // The sheet is matched by the EsimSupport type among the host's child fragments, the
            // manager that dialog destinations are shown in.
            val sheet = await { host.childFragmentManager.fragments.filterIsInstance<EsimSupport>().firstOrNull() }
            // Settling after the lookup lets the sheet lay out its view before its action button
            // is clicked.
            ScreenHost.settle()
            ScreenHost.click(sheet.requireView().findViewById<android.view.View>(R.id.actionButton))

            // takeIf { it } turns false into null, so the wait goes on while the flag is still
            // false.
            await(15000, "the agreement") { prefs.agreeEsimSupport.takeIf { it } }
            await(15000, "the data plans") { nav.currentDestination?.takeIf { it.id == R.id.esimDataPlanFragment } }

            // Once agreed, the tab's button opens the data plans straight away.
            nav.popBackStack(R.id.esimFragment, false)
            // The tab is looked up again from the activity after the pop, instead of reusing the
            // earlier reference.
            ScreenHost.click((ScreenHost.shown(activity) as EsimFragment).requireView().findViewById<android.view.View>(R.id.get_esim_button))
            await(15000, "the data plans again") { nav.currentDestination?.takeIf { it.id == R.id.esimDataPlanFragment } }
        }
    }

    @Test
    fun theSecondSheetTellsWhetherThePhoneTakesAnEsimAndOpensTheServersPopularCountriesWhoseTapOpensItsPlans() {
        // The shadowed EuiccManager reports eSIM as enabled, and the test then expects the sheet's
        // supported text.
        shadowOf(context.getSystemService(EuiccManager::class.java)).setIsEnabled(true)
        val prefs = koin.get<AppPrefs>()
        // commit writes synchronously, unlike apply, so the flag is stored before the graph and
        // its screens are built.
        prefs.prefs.edit().putBoolean("isDataPlanVersionTwo", true).commit()
        // A graph built in code: the tab and the select-plan screen are bare Fragments, so only
        // the sheet and the plan list run real screen code, and the two global actions give those
        // two screens a way onward.
        val host = ScreenHost.open(R.id.esimFragment) {
            fragment<Fragment>(R.id.esimFragment)
            dialog<EsimSupportVersionTwoBottomSheet>(R.id.esimSupportDialog)
            fragment<EsimDataPlanVersionTwoFragment>(R.id.esimDataPlanVersionTwoFragment)
            action(R.id.action_global_to_esimDataPlanVersionTwoFragment) { destinationId = R.id.esimDataPlanVersionTwoFragment }
            // Only the back stack arguments of this bare destination are checked.
            fragment<Fragment>(R.id.esimSelectPlanFragment)
            action(R.id.action_global_to_esimSelectPlanFragment) { destinationId = R.id.esimSelectPlanFragment }
        }
        // The sheet is opened directly, without going through the tab's button.
        host.navController.navigate(R.id.esimSupportDialog)
        val activity = host.requireActivity()
        await(15000, "the supported text") { ScreenHost.texts(activity).takeIf { context.getString(R.string.esim_supported) in it } }

        // The OK button is found by its visible text.
        ScreenHost.click(activity, context.getString(R.string.ok))

        await(15000, "the plans") { host.navController.currentDestination?.takeIf { it.id == R.id.esimDataPlanVersionTwoFragment } }
        // This sheet's OK stores the agreement too, not only the first sheet's action button.
        assertTrue(prefs.agreeEsimSupport)
        // The popular filter shows the countries the server marks popular, by name: the first rows
        // are France and Japan, with Germany (not popular) left out between them.
        val popular = listOf("France", "Japan")
        // The list composes its rows when it is measured.
        runCatching { await(30000) { ScreenHost.settle(); ScreenHost.texts(activity).takeIf { popular.all(it::contains) } } }
            .onFailure { throw AssertionError("popular countries not shown in ${ScreenHost.texts(activity)}", it) }
        // Checked only after both popular names are present, so a missing Germany does not come
        // from a list that has not loaded yet.
        assertFalse("Germany" in ScreenHost.texts(activity))

        // A country tapped opens its plans.
        ScreenHost.click(activity, "Japan")
        // The entry's arguments carry the tapped country's ISO code, JP for Japan.
        val opened = await(15000, "the plans") { host.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.esimSelectPlanFragment } }
        assertEquals("JP", opened.arguments!!.getString("countryCode"))
    }
}
