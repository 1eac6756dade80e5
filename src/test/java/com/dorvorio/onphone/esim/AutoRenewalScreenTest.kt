/*
 * Drives the auto-renewal screen for one bought eSIM and checks both the view and the server after
 * each tap. ScreenHost joins Koin and pays credits, the repository buys a US plan, and EsimApi
 * reads back the one eSIM whose id becomes the screen's planId. The test taps the switch and polls
 * the server until renewal is on. It then picks 250 MB in the limit sheet and polls until the
 * server holds the cap and the label shows it. Koin is global, so it is stopped after each test.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.dialog.AutoRenewalEsimDialog
import com.dorvorio.onphone.ui.fragment.esim.AutoRenewalFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.view.View
import android.widget.TextView

/** Data auto-renewal of a bought eSIM, switched on its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoRenewalScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // Without this, the next test would find the previous test's Koin context still running.
        stopKoin()
    }

    @Test
    fun theSwitchTurnsRenewalOnAtTheServerAndThePickedLimitIsSent() {
        val koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        ScreenHost.catchFailures()
        // Credits are paid before the purchase, which is the only step that creates the eSIM.
        ScreenHost.payCredits(koin)
        runBlocking { koin.get<EsimRepository>().purchaseEsimPlan(listOf("US"), 1000) }
        // single() fails unless the server holds exactly one eSIM.
        val esim = runBlocking { koin.get<EsimApi>().getEsims().value!!.single() }

        // The graph has one destination and no caller, so the default values act as the fragment's
        // arguments.
        val host = ScreenHost.open(R.id.autoRenewalFragment) {
            fragment<AutoRenewalFragment>(R.id.autoRenewalFragment) {
                argument("planId") { type = NavType.IntType; defaultValue = esim.id }
                argument("isAutoRenewalEnabled") { type = NavType.BoolType; defaultValue = false }
                // This size "1" is what the label shows as "1 MB" below.
                argument("autoRenewalSize") { type = NavType.StringType; defaultValue = "1" }
            }
        }
        // This polls until the primary navigation fragment is the auto-renewal screen and its
        // binding is set.
        val binding = await { (host.childFragmentManager.primaryNavigationFragment as? AutoRenewalFragment)?.binding }
        assertFalse(binding.switchControl.isChecked)
        assertEquals(View.GONE, binding.group.visibility)
        assertEquals("1 ${context.getString(R.string.mb)}", binding.valueText.text.toString())

        ScreenHost.click(binding.switchControl)

        // This is checked with no wait, so the group must turn visible within the click itself.
        assertEquals(View.VISIBLE, binding.group.visibility)
        // The server's flag changes later than the view, so the API is polled rather than read
        // once.
        await { runBlocking { koin.get<EsimApi>().getEsims().value!!.single().takeIf { it.isAutoRenewEnabled } } }

        // The limit opens its sheet; the button labelled 250 MB sends 250000000, shown again as 250.
        ScreenHost.click(binding.valueText)
        // The sheet lives in the auto-renewal fragment's own child manager, not in the host's
        // manager.
        val sheet = await { host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<AutoRenewalEsimDialog>().firstOrNull()?.view }
        val mb250 = "250 ${context.getString(R.string.mb)}"
        // single() fails unless exactly one of the three radios reads "250 MB".
        ScreenHost.click(listOf(R.id.radio_one, R.id.radio_two, R.id.radio_three).map { sheet.findViewById<TextView>(it) }.single { it.text == mb250 })
        val renewed = await { runBlocking { koin.get<EsimApi>().getEsims().value!!.single().takeIf { it.autoRenewCap != null } } }
        // 250 on the button is sent as 250 × 1,000,000.
        assertEquals(250000000, renewed.autoRenewCap)
        // The label can still read "1 MB" just after the tap, so this polls until it starts with
        // 250.
        assertEquals(mb250, await { binding.valueText.text.toString().takeIf { it.startsWith("250") } })
    }
}
