/*
 * Checks the rename screen under a small graph built in code. The eSIM's old name and id are
 * passed as argument defaults on the start destination, with one action leading to a bare tabs
 * destination. setUp pays credits and buys a one-country eSIM, and serverName reads back that
 * single eSIM's id and name. open waits for the screen and then for its binding. One test saves a
 * new name and follows the server and the navigation; the other checks when the save button is
 * enabled.
 */
package com.dorvorio.onphone.esim

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.network.api.EsimApi
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.databinding.RenameEsimBinding
import com.dorvorio.onphone.testing.ScreenHost.await
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.esim.RenameEsimFragment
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

/** Renaming an eSIM on its rename screen, hosted by a navigation graph as the app hosts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RenameEsimScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    /**
     * The server's id for the eSIM bought in setUp; it is 0 until setUp has run.
     */
    private var esimId = 0

    @Before
    fun setUp() {
        koin = ScreenHost.join(context)
        ScreenHost.loadScreenModules(koin)
        ScreenHost.catchFailures()
        ScreenHost.payCredits(koin)
        runBlocking { koin.get<EsimRepository>().purchaseEsimPlan(listOf("US"), 1000) }
        // The id is read back from the server, not taken from the purchase call.
        esimId = serverName().first
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * single fails the test if the server holds more or fewer than one eSIM.
     */
    private fun serverName() = runBlocking { koin.get<EsimApi>().getEsims().value!!.single().let { it.id to it.name } }

    /** The rename screen as the graph's start, opened for the eSIM under [oldName]. */
    private fun open(oldName: String): Pair<NavHostFragment, RenameEsimBinding> {
        val host = ScreenHost.open(R.id.renameEsimFragment) {
            fragment<RenameEsimFragment>(R.id.renameEsimFragment) {
                // Arguments given as defaults reach the start destination without a navigate call.
                argument("oldEsimName") { type = NavType.StringType; defaultValue = oldName }
                argument("planId") { type = NavType.IntType; defaultValue = esimId }
                action(R.id.action_rename_esim_fragment_to_tabs_fragment) { destinationId = R.id.tabsFragment }
            }
            fragment<Fragment>(R.id.tabsFragment)
        }
        // The screen becomes the host's primary navigation fragment once it is attached, and the
        // wait covers the time before that.
        val screen = await { host.childFragmentManager.primaryNavigationFragment as? RenameEsimFragment }
        // The binding is awaited separately, because it is null until the screen's view exists.
        return host to await { screen.binding }
    }

    @Test
    fun aNewNameIsSavedOnTheServerAndTheTabsFollow() {
        // An empty old name, so any non-empty name differs from it.
        val (host, binding) = open("")

        binding.nameInput.setText("Trip to Boston")
        // Save is clicked only once enabled, which needs the typed text to reach the view model
        // first.
        ScreenHost.click(await { binding.saveButton.takeIf { it.isEnabled } })

        // Saving leaves through the action to tabsFragment.
        await { host.navController.currentDestination?.takeIf { it.id == R.id.tabsFragment } }
        assertEquals("Trip to Boston", serverName().second)
    }

    @Test
    fun saveIsOfferedOnlyForANonEmptyNameOtherThanTheCurrentOne() {
        val (_, binding) = open("Trip")

        // The typed name reaches the view model through the layout's two-way binding.
        binding.nameInput.setText("Trip")
        // The same name as the current one: save is not offered.
        assertFalse(binding.saveButton.isEnabled)
        binding.nameInput.setText("")
        // An empty name: save is not offered.
        assertFalse(binding.saveButton.isEnabled)
        binding.nameInput.setText("Trip home")
        // A different, non-empty name enables save.
        assertTrue(binding.saveButton.isEnabled)
    }
}
