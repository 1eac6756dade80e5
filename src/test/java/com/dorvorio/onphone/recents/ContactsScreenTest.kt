/*
 * Drives the whole app from ScreenHost.startApp against stubs/server, signing in with a fixed
 * prefix plus four random digits. One test posts a contact straight to the server, opens the
 * contacts tab and follows a tap on the contact's row to the contact screen. The other two tests
 * share opensCountryChoice, which opens a screen and taps the view the caller picks. Tests end
 * with ScreenHost.assertNoFailures, and @After stops Koin so the next startApp finds no running
 * Koin.
 */
package com.dorvorio.onphone.recents

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.main.ContactsFragment
import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The contacts tab (main_navigation's contactsFragment over ContactsViewModel as App's Koin builds it) over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    @Test
    fun theAppContactsTheServerHoldsAreListed() {
        val screens = ScreenHost.startApp(app)
        // Appends four random digits (1000 to 9999) to the prefix; signIn returns the bearer token
        // used for the raw request below.
        val token = screens.signIn("1650557" + (1000..9999).random())
        // A contact that another device of the user saved: on the server only.
        val post = URL(StubServer.baseUrl + "api/v1/users/contacts").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Authorization", "Bearer $token")
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // Form-encoded body: the phoneNumbers[0][...] keys fill the first entry of the numbers
        // array, and %2B is the URL-encoded plus sign.
        post.outputStream.use { it.write("firstname=Nell&lastname=Ortiz&phoneNumbers[0][type]=mobile&phoneNumbers[0][number]=%2B15550100670".toByteArray()) }
        // The post must succeed before the screen opens, or the wait below would time out on a
        // missing contact.
        assertEquals(200, post.responseCode)

        screens.open(R.id.contactsFragment, null) { activity, nav ->
            waitFor("the contact from the server") { ScreenHost.texts(activity).any { it.contains("Nell") } }
            // A tap on the contact's row opens the contact.
            fun shows(v: View): Boolean = (v as? TextView)?.text?.contains("Nell") == true || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
            // binding is non-null only while the fragment's view exists, which holds inside the
            // open block once the contact has shown.
            val list = (ScreenHost.shown(activity) as ContactsFragment).binding!!.recyclerView
            // Lets layout finish, so the list's child views exist before they are searched.
            ScreenHost.settle()
            // Clicks the first laid-out row that contains the name anywhere in its view tree;
            // first throws if no row has it.
            ScreenHost.click((0 until list.childCount).map(list::getChildAt).first(::shows))
            waitFor("the contact's screen") { nav.currentDestination?.id == R.id.contactViewFragment }
        }
        ScreenHost.assertNoFailures()
    }

    /** The get-a-number links of the contacts and recents screens, for a user without a number, open the country choice. */
    private fun opensCountryChoice(screen: Int, link: (androidx.fragment.app.Fragment) -> android.view.View) {
        // Each run starts the app fresh and signs in a new random number under a second prefix.
        val screens = ScreenHost.startApp(app)
        screens.signIn("1650558" + (1000..9999).random())
        screens.open(screen, null, plain = setOf(R.id.selectNewNumberCountryFragment)) { activity, nav ->
            ScreenHost.click(link(ScreenHost.shown(activity)))
            // The tap must navigate to the country choice destination.
            ScreenHost.waitFor("the country choice") { nav.currentDestination?.id == R.id.selectNewNumberCountryFragment }
        }
        ScreenHost.assertNoFailures()
    }

    @Test
    fun contactsActionButton() = opensCountryChoice(R.id.contactsFragment) { (it as ContactsFragment).binding!!.appBarBinding.actionButton }

    @Test
    fun recentsNumberSelector() = opensCountryChoice(R.id.recentsFragment) { (it as RecentsFragment).binding!!.numberSelector }
}
