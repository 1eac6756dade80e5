package com.dorvorio.onphone.recents

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.testing.ScreenHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost.waitFor

/** The contact screen (ContactViewFragment with its data-bound layout and view model) over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ContactViewScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A contact saved in the app (on the server and in its store), as the contacts list hands it on. */
    private fun savedContact(screens: ScreenHost, number: String): ContactModel = runBlocking {
        screens.koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", number)), null, 0))
        screens.koin.get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Ida" } }.first { it.name == "Ida" }
    }

    @Test
    fun blockingTheContactReachesTheServerAndTurnsCallIntoUnblock() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        user.signIn(screens.koin)
        val contact = savedContact(screens, "+15550100620")
        screens.open(R.id.contactViewFragment, bundleOf("contact" to contact, "isContactFromPhone" to false)) { activity, _ ->
            val root = activity.findViewById<View>(android.R.id.content)
            waitFor("the contact's name") { "Ida Moss" in texts(root) }
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivEdit).visibility)
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivAvatarBlocked).visibility)

            // The layout's fourth row is the button the binding routes to the view model's block.
            val card = root.findViewById<View>(R.id.ivEdit).parent as ViewGroup
            ScreenHost.click(card.getChildAt(3))
            waitFor("the block on the server") { (user.get("/api/v1/users/blacklist") as JSONArray).length() == 1 }
            waitFor("the unblock action") { "Unblock" in texts(root) }
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivAvatarBlocked).visibility)
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivEdit).visibility)
        }
    }

    @Test
    @Config(qualifiers = "h800dp") // room below the contact's card for its numbers
    fun aPhoneBookContactCannotBeEdited() {
        val screens = ScreenHost.startApp(app)
        val phone = ContactModel("Jo", "Nye", listOf(PhoneNumber("mobile", "+15550100630")), null, 77, fromApp = false)
        screens.open(R.id.contactViewFragment, bundleOf("contact" to phone, "isContactFromPhone" to true)) { activity, _ ->
            val root = activity.findViewById<View>(android.R.id.content)
            waitFor("the contact's name") { "Jo Nye" in texts(root) }
            waitFor("the number's row") { "mobile" in texts(root) }
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivEdit).visibility)
        }
    }
}
