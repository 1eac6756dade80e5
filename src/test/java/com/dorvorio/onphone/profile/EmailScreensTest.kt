/*
 * Checks that the email screens save addresses to the server, reading them back through
 * serverEmail() with the token from signIn(). The first test launches MainActivity at phone size
 * and walks from settings to the profile, then to the change-email screen, saves there, and
 * returns to the profile. The other three open the change-email or add-email destination directly
 * with the arguments those destinations take. They cover save validation, adding an email after a
 * number purchase, and skipping without saving. stop() stops Koin and asserts that no failures
 * were caught during the test.
 */
package com.dorvorio.onphone.profile

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.activity.MainActivity
import com.dorvorio.onphone.data.network.api.ContactsApi
import com.dorvorio.onphone.domain.model.request.IdentityRequest
import kotlinx.coroutines.runBlocking
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding and changing the email on their screens reaches the server's identity. */
@RunWith(RobolectricTestRunner::class)
class EmailScreensTest {
    /**
     * Access token of the user signed in for each test.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        ScreenHost.catchFailures()
        token = ScreenHost.signIn("16505550722")
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /**
     * A JSON null email is turned into Kotlin null explicitly, so "no email" compares as null
     * instead of going through getString.
     */
    private fun serverEmail(): String? = JSONObject(StubServer.call("GET", "api/v1/users/identity", token = token).second)
        .let { if (it.isNull("email")) null else it.getString("email") }

    /** From the launcher at phone size: settings, profile, its email row, then the new email saved by a tap on Save. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theChangedEmailIsSavedFromItsSaveControlAndTheProfileShowsIt() {
        // The old address is set on the server through the app's own API before launch, so the
        // profile and the field start with it.
        runBlocking { ScreenHost.koin.get<ContactsApi>().updateIdentity(IdentityRequest(email = "old@example.org")) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS
        )
        // The intent has the launcher's action and category, so MainActivity takes the same start
        // path as a launch from the home screen.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            ScreenHost.waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            ScreenHost.click(activity.findViewById<BottomNavigationView>(R.id.bottomNav).findViewById(R.id.settingsFragment))
            ScreenHost.click(ScreenHost.await("the profile row") { activity.findViewById<View>(R.id.tvProfile)?.takeIf { it.isShown } })
            // Waits until the profile shows the server's address, which proves the profile has
            // loaded.
            ScreenHost.waitFor("the profile's email") { activity.findViewById<TextView>(R.id.tvEmail)?.takeIf { it.isShown }?.text.toString() == "old@example.org" }
            ScreenHost.click(activity.findViewById(R.id.llEmail))
            val field = ScreenHost.await("the email field") { activity.findViewById<EditText>(R.id.email_field)?.takeIf { it.isShown } }
            assertEquals("old@example.org", field.text.toString())
            field.setText("new@example.org")
            // The Save control is the title_text view, and the check below confirms it carries the
            // save label.
            val save = activity.findViewById<TextView>(R.id.title_text)
            assertEquals(app.getString(R.string.save), save.text.toString())
            ScreenHost.click(save)
            ScreenHost.waitFor("the profile showing the new email") {
                activity.findViewById<TextView>(R.id.tvEmail)?.takeIf { it.isShown }?.text.toString() == "new@example.org"
            }
            // The server holds the new address, not just the screen.
            assertEquals("new@example.org", serverEmail())
        }
    }

    /**
     * Opened directly with a null email and resultReceiver, so only the address check decides
     * whether Save is enabled.
     */
    @Test
    fun saveIsOfferedOnlyForAnEmailAddress() = ScreenHost.open(R.id.changeEmailFragment, bundleOf("email" to null, "resultReceiver" to null)) { activity, _ ->
        val field = activity.findViewById<EditText>(R.id.email_field)
        val save = activity.findViewById<TextView>(R.id.title_text)
        field.setText("not an email")
        // No settle is needed: Save is disabled as soon as the text changes.
        assertFalse(save.isEnabled)
        field.setText("me@example.org")
        assertTrue(save.isEnabled)
    }

    /**
     * Opened after a non-subscription number purchase; Next should save the typed address and move
     * on to the tabs.
     */
    @Test
    fun theEmailAddedAfterANumberPurchaseIsSavedAndTheTabsFollow() =
        ScreenHost.open(R.id.addEmailFragment, bundleOf("number" to "+16505550199", "isSubscription" to false), plain = setOf(R.id.tabsFragment)) { activity, nav ->
            activity.findViewById<EditText>(R.id.etEditEmailAddress).setText("added@example.org")
            ScreenHost.click(activity.findViewById<TextView>(R.id.tvNext))
            ScreenHost.settle()
            assertEquals("added@example.org", serverEmail())
            assertEquals(R.id.tabsFragment, nav.currentDestination?.id)
        }

    @Test
    fun skippingLeadsToTheTabsAndSavesNoEmail() {
        // Captured first so the check after the screen closes shows that nothing changed, whatever
        // the address was before.
        val before = serverEmail()
        ScreenHost.open(R.id.addEmailFragment, bundleOf("number" to "+16505550199", "isSubscription" to true), plain = setOf(R.id.tabsFragment)) { activity, nav ->
            activity.findViewById<EditText>(R.id.etEditEmailAddress).setText("unsent@example.org")
            // The field holds an address, but Skip must not send it.
            ScreenHost.click(activity.findViewById<TextView>(R.id.tvSkip))
            ScreenHost.settle()
            assertEquals(R.id.tabsFragment, nav.currentDestination?.id)
        }
        assertEquals(before, serverEmail())
    }
}
