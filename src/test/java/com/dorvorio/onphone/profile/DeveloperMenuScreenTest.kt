/*
 * Hosts the developer menu as the start of a small navigation graph that open() builds, and reads
 * the menu's view from the host's primary navigation fragment after a settle. The first test flips
 * the mode switch from PROD and checks that DevUtils holds DEV, the credentials are gone,
 * navigation reached the start destination, and signing in again lists one device on the server.
 * The second stores DEV before opening and expects the switch shown on with the user still signed
 * in. The third feeds DevLogs before and after opening and reads the logs text.
 */
package com.dorvorio.onphone.profile

import android.app.Application
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.mode.DevUtils
import com.dorvorio.onphone.mode.Mode
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.DeveloperMenuFragment
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The developer menu over stubs/server: switching the server mode signs the user out first; it shows the app's logs. */
@RunWith(RobolectricTestRunner::class)
class DeveloperMenuScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** The menu as its graph's start, with the action that leads back to the start destination. */
    private fun open(screens: ScreenHost) = screens.open(R.id.developerMenuFragment) {
        // The menu's graph entry declares a nullable "place" argument defaulting to null, so it
        // opens with no arguments at all.
        fragment<DeveloperMenuFragment>(R.id.developerMenuFragment) {
            argument("place") { type = NavType.StringType; nullable = true; defaultValue = null }
            // The action the menu takes after switching modes; the test only checks that the
            // destination id is reached.
            action(R.id.action_developerMenuFragment_to_startDestinationFragment) { destinationId = R.id.startDestinationFragment }
        }
        // An empty Fragment is enough here, since only the destination id is checked.
        fragment<Fragment>(R.id.startDestinationFragment)
    }

    private fun until(done: () -> Boolean) {
        // Polls at most 100 times with a settle between tries. If the condition never holds, it
        // returns quietly and the assertions that follow report the failure.
        repeat(100) { if (done()) return; ScreenHost.settle() }
    }

    private fun devices(token: String) = JSONArray(StubServer.call("GET", "api/v1/users/devices", token = token).second)

    @Test
    fun switchingToDevModeSignsOutAndReturnsToTheStart() {
        val screens = ScreenHost.startApp(app)
        // Four random digits give each run a new account, so devices left over from earlier runs
        // do not count toward the single device expected.
        val digits = "1650555" + (1000..9999).random()
        screens.signIn(digits)
        val devUtils = screens.koin.get<DevUtils>()
        // The mode starts as PROD, so turning the switch on is a real change.
        assertEquals(Mode.PROD, devUtils.getCurrentMode())
        val host = open(screens)
        screens.settle()
        // The primary navigation fragment is the menu itself; requireView() needs the settle above
        // to have created its view.
        val menu = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        // Setting isChecked runs the switch's change listener just as a tap would.
        menu.findViewById<SwitchCompat>(R.id.devModeSwitch).isChecked = true
        until { host.navController.currentDestination?.id == R.id.startDestinationFragment }

        assertEquals(Mode.DEV, devUtils.getCurrentMode())
        // The user is signed out as part of the switch.
        assertFalse(screens.koin.get<IReadCredentialsRepository>().isUserAuthorized())
        assertEquals(R.id.startDestinationFragment, host.navController.currentDestination?.id)
        // The signed-out device is gone from the account: signing in again lists only the new one.
        assertEquals(1, devices(screens.signIn(digits)).length())
    }

    @Test
    fun aStoredModeIsShownWithoutSigningOut() {
        val screens = ScreenHost.startApp(app)
        // The mode is stored before the menu opens. Showing it must not count as a switch, so the
        // user stays signed in and the menu stays put.
        screens.koin.get<DevUtils>().setCurrentMode(Mode.DEV)
        val host = open(screens)
        screens.settle()
        val menu = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        assertTrue(menu.findViewById<SwitchCompat>(R.id.devModeSwitch).isChecked)
        assertTrue(screens.koin.get<IReadCredentialsRepository>().isUserAuthorized())
        assertEquals(R.id.developerMenuFragment, host.navController.currentDestination?.id)
    }

    @Test
    fun theLogsShowWhatTheAppLoggedAndFollowNewEntries() {
        val screens = ScreenHost.startApp(app)
        val logs = screens.koin.get<DevLogs>()
        // Logged before the menu exists, so the text must include earlier entries, not only new
        // ones.
        logs.addLog("first entry")
        val host = open(screens)
        screens.settle()
        val text = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<TextView>(R.id.logsText)
        assertTrue(text.text.contains("first entry"))

        logs.addLog("second entry")
        // No settle between addLog and the read: the text view already holds the new entry when
        // addLog returns.
        assertTrue(text.text.contains("first entry") && text.text.contains("second entry"))
    }
}
