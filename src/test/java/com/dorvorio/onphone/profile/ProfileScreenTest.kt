/*
 * Starts the app, signs in a fresh random number, opens the profile destination and checks its
 * actions on the stub server. Signing out must make the old token get 401 and clear the stored
 * access token. A confirmed delete must make the identity fail with any status of 400 or above.
 * Linking Google must add a "google" login next to "phone", and disconnecting must remove only it.
 * assertRestarted() waits for the next started activity and requires its class to be in the
 * ProcessPhoenix package, which is how both sign-out and delete end.
 */
package com.dorvorio.onphone.profile

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.StubServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.assertShowsControl

/** The profile screen (ProfileFragment over ProfileViewModel as Koin builds it) for a user signed up by phone on stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    private fun digits() = "1650556" + (1000..9999).random()

    /**
     * The types of the account's logins as a set, so their order on the server does not matter.
     */
    private fun logins(token: String) =
        JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second).getJSONArray("logins")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("type") }.toSet() }

    /** The app restarts itself to its start (ProcessPhoenix) once the user is signed out. */
    private fun assertRestarted() {
        val restart = ScreenHost.await("the restart") { shadowOf(app).nextStartedActivity }
        // The class name is the assertion's message, so a failure shows which activity started
        // instead.
        assertTrue(restart.component!!.className, restart.component!!.className.startsWith("com.jakewharton.processphoenix."))
    }

    @Test
    fun theProfileShowsTheUsersIdAndSigningOutEndsTheSession() {
        val screens = ScreenHost.startApp(app)
        val number = digits()
        val token = screens.signIn(number)
        screens.open(R.id.profileFragment, null) { activity, _ ->
            val id = runBlocking { ScreenHost.identity() }.id
            // The trailing space after the id keeps id 12 from matching a row that reads "ID 123
            // ".
            waitFor("the user's id") { ScreenHost.texts(activity).any { it.startsWith("ID $id ") } }

            ScreenHost.click(activity.findViewById<View>(R.id.tvSignOut))
            // A 401 means the server no longer accepts the old token.
            waitFor("the session ended on the server") { StubServer.call("GET", "api/v1/users/identity", token = token).first == 401 }
            // Besides the server, the app's own stored token must be gone.
            waitFor("the app's tokens removed") { screens.koin.get<CredentialsRepository>().accessToken == null }
            assertRestarted()
        }
    }

    @Test
    fun aConfirmedDeleteRemovesTheAccountFromTheServer() {
        val screens = ScreenHost.startApp(app)
        val token = screens.signIn(digits())
        screens.open(R.id.profileFragment, null) { activity, _ ->
            ScreenHost.click(activity.findViewById<View>(R.id.tvDelete))
            ScreenHost.settle()
            // The positive button of the confirmation dialog carries out the delete.
            ScreenHost.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            // Any status of 400 or above is accepted as the account being gone.
            waitFor("the account deleted") { StubServer.call("GET", "api/v1/users/identity", token = token).first >= 400 }
            assertRestarted()
        }
    }

    /** At phone size the disconnect sheet shows Disconnect and Cancel: Cancel closes it and leaves the login, Disconnect unlinks it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aGoogleLoginIsLinkedFromItsRowThroughTheSignInServiceThenUnlinkedAndThePhoneLoginStays() {
        val screens = ScreenHost.startApp(app)
        val token = screens.signIn(digits())
        screens.open(R.id.profileFragment, null) { activity, _ ->
            val google = activity.findViewById<TextView>(R.id.tvGoogleConnected)
            ScreenHost.settle()
            ScreenHost.click(activity.findViewById<View>(R.id.llLoginGoogle))
            // The connected text fills in once the link is done.
            waitFor("the Google login") { google.text.isNotEmpty() }
            // The Google login is added to the phone login, not put in its place.
            assertEquals(setOf("phone", "google"), logins(token))
            // Tapping the row again while Google is linked opens the disconnect sheet. The check
            // is repeated for each opening, so both buttons and their labels are verified each
            // time.
            fun sheet(): android.app.Dialog {
                ScreenHost.click(activity.findViewById<View>(R.id.llLoginGoogle))
                ScreenHost.settle()
                // Only a showing dialog with a disconnect button counts, so another dialog is not
                // mistaken for the sheet.
                val dialog = ScreenHost.await("the disconnect sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.disconnectButton) != null } }
                assertShowsControl(dialog.findViewById<TextView>(R.id.disconnectButton), app.getString(R.string.disconnect))
                assertShowsControl(dialog.findViewById<TextView>(R.id.cancelButton), app.getString(R.string.cancel))
                return dialog
            }
            val first = sheet()
            ScreenHost.click(first.findViewById(R.id.cancelButton))
            waitFor("the sheet closed") { !first.isShowing }
            // Cancel leaves both logins in place.
            assertEquals(setOf("phone", "google"), logins(token))
            ScreenHost.click(sheet().findViewById(R.id.disconnectButton))

            // Disconnect removes only the Google login; the phone login stays.
            waitFor("the login removed") { logins(token) == setOf("phone") }
            waitFor("the row cleared") { google.text.isEmpty() }
        }
    }
}
