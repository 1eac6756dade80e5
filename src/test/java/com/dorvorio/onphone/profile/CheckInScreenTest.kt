/*
 * Drives the daily check-in screen and checks each step against the stub server. It reads the
 * user's identity or check-in state back over StubServer.call with the token kept from signIn().
 * Three tests open the check-in destination directly: one checks the offered button and the
 * reminder flag, one checks the UTC offset sent under a swapped default zone, and one records
 * today's check-in on the server before opening and expects the done state. The last test launches
 * MainActivity as the launcher would, walks from the tabs through settings to check-in, and taps
 * the button.
 */
package com.dorvorio.onphone.profile

import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvorio.onphone.ui.activity.MainActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import android.content.Intent
import android.app.Application
import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer
import java.util.TimeZone

/** The daily check-in screen as the app's graph shows it, over the server's check-in state. */
@RunWith(RobolectricTestRunner::class)
class CheckInScreenTest {
    /**
     * Access token for the signed-in user. The last test replaces it with its own user's token, so
     * identity() and the check-in read follow that user.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        // Paired with assertNoFailures in stop(): anything caught from here on fails the test at
        // teardown, even if its assertions passed.
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550744")
    }

    @After
    fun stop() {
        // Clears Koin's global context so the next test can start its own container.
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * Only the response body (second) is parsed; the status code is ignored here.
     */
    private fun identity() = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)

    @Test
    fun theCheckInIsOfferedAndTheReminderReachesTheServer() = ScreenHost.open(R.id.checkInFragment, null) { activity, _ ->
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.checkInButton).visibility)
        // A user signed in fresh for this class shows its first day.
        assertTrue(ScreenHost.texts(activity).contains("Day 1"))
        // The flag starts false on the server, so the true read after the switch proves the switch
        // sent it.
        assertEquals(false, identity().getBoolean("isCheckInDailyReminderEnabled"))
        // Setting isChecked directly runs the switch's change listener just as a tap would.
        activity.findViewById<SwitchCompat>(R.id.checkInRemindSwitch).isChecked = true
        // The identity is read only after settle(), so the switch's update has had its turn to
        // reach the server.
        ScreenHost.settle()
        assertEquals(true, identity().getBoolean("isCheckInDailyReminderEnabled"))
    }

    @Test
    fun theReminderSendsTheHalfHourOffsetOfTheDevicesZone() {
        // The default zone is global to the JVM. It is saved here and restored in finally so later
        // tests don't run under Kolkata time.
        val zone = TimeZone.getDefault()
        // Asia/Kolkata sits at UTC+5:30 all year, so the sent offset must keep its minutes:
        // "+05:30", not "+05:00".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            ScreenHost.open(R.id.checkInFragment, null) { activity, _ ->
                ScreenHost.click(activity.findViewById<SwitchCompat>(R.id.checkInRemindSwitch))
                ScreenHost.settle()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
        // Read after the zone is restored; the value checked is the one the server stored while
        // the screen ran under Kolkata time.
        assertEquals("+05:30", identity().getString("utcOffset"))
    }

    @Test
    fun afterTodaysCheckInOnlyTheDoneStateShows() {
        // Today's check-in is recorded on the server before the screen opens, so the screen must
        // load it rather than make it.
        assertEquals(200, StubServer.call("POST", "api/v1/users/check-in", "{}", token).first)
        ScreenHost.open(R.id.checkInFragment, null) { activity, _ ->
            assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.checkInButton).visibility)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.checkInButtonActivatedGroup).visibility)
        }
    }

    /**
     * From the launcher: settings' check-in row, then check-in reaches the server and shows as done,
     * and with no ad to show tells the user so.
     */
    @Test
    fun theCheckInOpenedFromSettingsIsRecordedAndWithNoAdToShowSaysSo() {
        // A user of its own: the check-in it records stays on the server for the class's other tests.
        token = ScreenHost.signIn("16505550745")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        // The intent has the launcher's action and category, so MainActivity takes the same start
        // path as a launch from the home screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            // onActivity hands over the running activity; it is captured once and used for the
            // rest of the walk.
            scenario.onActivity { activity = it }
            ScreenHost.waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            // Selecting the settings item by id switches the bottom tab without tapping a view.
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.settingsFragment
            ScreenHost.click(ScreenHost.await("the check-in row") { activity.findViewById<View>(R.id.tvCheckIn) })
            ScreenHost.waitFor("check-in") { activity.navController.currentDestination?.id == R.id.checkInFragment }
            // takeIf { isShown } waits until the button is actually visible, not just inflated.
            ScreenHost.click(ScreenHost.await("the check-in button") { activity.findViewById<View>(R.id.checkInButton)?.takeIf { it.isShown } })
            // The no-ad message: the confirm dialog with its button, and the reason the ad gave.
            ScreenHost.waitFor("the no-ad message") {
                // The dialog counts only once it is showing and has submitButton, which tells the
                // confirm dialog apart from any other dialog.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.submitButton) != null
            }
            val reason = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText)
            assertTrue(reason.isShown && reason.text.isNotBlank())
            // The check-in is on the server even though no ad could be shown.
            assertTrue(JSONObject(StubServer.call("GET", "api/v1/users/check-in", token = token).second).getBoolean("isCheckedToday"))
            ScreenHost.waitFor("the done state") { activity.findViewById<View>(R.id.checkInButtonActivatedGroup).isShown }
        }
    }
}
