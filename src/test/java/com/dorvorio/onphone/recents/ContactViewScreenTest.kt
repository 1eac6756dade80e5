/*
 * Runs the contact screen inside the real app over the stubs/server: ScreenHost starts App with
 * its Koin modules, and a ServerUser signs in. Each test then either opens ContactViewFragment
 * directly with the navigation arguments the contacts list passes, or launches MainActivity from a
 * launcher intent and taps its way to the screen. Assertions read what is on screen through the
 * visible text tree and view visibility, and check the server's blacklist or contacts. stopKoin
 * runs after each test, so the next one can start its own graph.
 */
package com.dorvorio.onphone.recents

import android.Manifest
import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.dorvorio.onphone.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.contact.ContactViewFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController

/** The contact screen (ContactViewFragment with its data-bound layout and view model) over stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ContactViewScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    /**
     * Collects text depth first, and a view that is not VISIBLE hides its whole subtree. A gone
     * label therefore never matches, and an EditText's text counts as a TextView's does.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** A contact saved in the app (on the server and in its store), as the contacts list hands it on. */
    private fun savedContact(screens: ScreenHost, number: String): ContactModel = runBlocking {
        screens.koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", number)), null, 0))
        // Waits until the store's flow lists Ida, then returns that stored model with its store
        // id, since the fragment reloads an app contact by that id.
        screens.koin.get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Ida" } }.first { it.name == "Ida" }
    }

    @Test
    fun blockingTheContactReachesTheServerAndTurnsCallIntoUnblock() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        user.signIn(screens.koin)
        val contact = savedContact(screens, "+15550100620")
        // isContactFromPhone false marks the contact as one of the app's own.
        screens.open(R.id.contactViewFragment, bundleOf("contact" to contact, "isContactFromPhone" to false)) { activity, _ ->
            val root = activity.findViewById<View>(android.R.id.content)
            waitFor("the contact's name") { "Ida Moss" in texts(root) }
            // Before blocking, the pencil is shown and the blocked badge is hidden. After the
            // block both flip.
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivEdit).visibility)
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivAvatarBlocked).visibility)

            // The button that reads Block is the one the binding routes to the view model's block.
            ArrayList<View>().also { root.findViewsWithText(it, app.getString(R.string.block), View.FIND_VIEWS_WITH_TEXT) }.single().let(ScreenHost::click)
            waitFor("the block on the server") { (user.get("/api/v1/users/blacklist") as JSONArray).length() == 1 }
            // The literal "Unblock" matches only the default English string.
            waitFor("the unblock action") { "Unblock" in texts(root) }
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ivAvatarBlocked).visibility)
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivEdit).visibility)
        }
    }

    @Test
    @Config(qualifiers = "h800dp") // room below the contact's card for its numbers
    fun aPhoneBookContactCannotBeEdited() {
        val screens = ScreenHost.startApp(app)
        // A phone-book contact with id 77 that is not marked as from the app.
        val phone = ContactModel("Jo", "Nye", listOf(PhoneNumber("mobile", "+15550100630")), null, 77, fromApp = false)
        screens.open(R.id.contactViewFragment, bundleOf("contact" to phone, "isContactFromPhone" to true)) { activity, _ ->
            val root = activity.findViewById<View>(android.R.id.content)
            waitFor("the contact's name") { "Jo Nye" in texts(root) }
            waitFor("the number's row") { "mobile" in texts(root) }
            // The pencil stays gone for a phone-book contact, even once its number row is on
            // screen.
            assertEquals(View.GONE, root.findViewById<View>(R.id.ivEdit).visibility)
        }
    }

    /** From the launcher: Contacts, a saved contact, its pencil, and the name saved in the editor reaches the server. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePencilOpensTheEditorWhoseNameReachesTheServer() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        user.signIn(screens.koin)
        savedContact(screens, "+15550100640")
        // Permissions are granted before launch, so MainActivity's start does not stop on a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Tabs are switched only after the navigation controller reaches the tabs destination.
            waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.contactsFragment
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            // Looks for a list row, meaning a direct child of a RecyclerView, that is shown and
            // has a text starting with Ida.
            ScreenHost.click(ScreenHost.await("the contact's row") {
                views(activity.window.decorView).firstOrNull { it.parent is RecyclerView && it.isShown && texts(it).any { t -> t.startsWith("Ida") } }
            })
            val pencil = ScreenHost.await("the pencil") { activity.findViewById<View>(R.id.ivEdit)?.takeIf { it.isShown } }
            // No button claims a deletion the contact screen does not do (the editor deletes).
            assertTrue(app.getString(R.string.delete_contact) !in ScreenHost.texts(activity))
            ScreenHost.click(pencil)
            // The editor is found by its EditText already holding the stored first name, Ida.
            val name = ScreenHost.await("the editor's name") { views(activity.window.decorView).firstOrNull { it is EditText && it.isShown && it.text.toString() == "Ida" } as EditText? }
            name.setText("Iris")
            // fragment_contact_edit: the save action heads the form.
            ScreenHost.click((name.parent as ViewGroup).getChildAt(0))
            waitFor("the new name on the server") {
                (user.get("/api/v1/users/contacts") as JSONArray).let { a -> (0 until a.length()).any { a.getJSONObject(it).getString("firstname") == "Iris" } }
            }
        }
    }

    /**
     * From the launcher: a contact with two numbers lists both, the Call and Message sheets offer both, each in a
     * finger-high row under the sheet's title, and the second, picked from the Message sheet, opens its dialogue.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun bothNumbersOfAContactShowAndTheSecondIsPickedFromTheMessageSheet() {
        val screens = ScreenHost.startApp(app)
        val user = ServerUser.create()
        user.signIn(screens.koin)
        runBlocking {
            // Loads the user's numbers from the API before the activity starts, so the Call and
            // Message sheets have a line to use.
            screens.koin.get<GetUserNumbers>().onlyFromApi()
            screens.koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", "+15550100650"), PhoneNumber("work", "+15550100651")), null, 0))
            screens.koin.get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Ida" } }
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            waitFor("the tabs") { activity.navController.currentDestination?.id == R.id.tabsFragment }
            activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.contactsFragment
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            fun shown(text: String) = views(activity.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ScreenHost.click(ScreenHost.await("the contact's row") {
                views(activity.window.decorView).firstOrNull { it.parent is RecyclerView && it.isShown && texts(it).any { t -> t.startsWith("Ida") } }
            })
            // Each number's row in full sight.
            val rows = ScreenHost.await("both numbers' rows") { listOf("home", "work").map(::shown).takeIf { it.all { v -> v != null } } }
                .map { v -> generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView } }
            // A row is in full sight when its global visible rectangle exists and is as tall as
            // the row itself.
            assertTrue(rows.all { r -> android.graphics.Rect().let { r.getGlobalVisibleRect(it) && it.height() == r.height } })
            // The fragment is found from one of its views, and its child fragments then give
            // access to the sheets it opens.
            val contact = FragmentManager.findFragment<ContactViewFragment>(ScreenHost.await("the contact screen") { activity.findViewById<View>(R.id.ivEdit) })
            // The sheet's options, in rows of their own below its title.
            fun sheet(button: String): List<View> {
                // Taps the Call or Message text, then waits for the newest options sheet to have a
                // view.
                ScreenHost.click(shown(app.getString(if (button == "call") R.string.call else R.string.message))!!)
                val view = ScreenHost.await("the $button sheet") { contact.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().lastOrNull()?.view }
                val title = view.findViewById<View>(R.id.tvTitle)
                val list = view.findViewById<RecyclerView>(R.id.rvOptions)
                val rows = ScreenHost.await("both numbers in the $button sheet") { (0 until list.childCount).map(list::getChildAt).takeIf { it.size == 2 && it.all(View::isShown) } }
                fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
                // Each row must sit below the title and be at least 48 dp tall. At density 2.0
                // that is 96 px.
                assertTrue(rows.all { top(title) < top(it) && it.height >= 48 * app.resources.displayMetrics.density })
                return rows
            }
            sheet("call")
            // Dismissing the call sheet first means the newest sheet found next is the message
            // sheet.
            contact.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().forEach { it.dismissNow() }
            // Only digits are compared, so separators the row adds to +15550100651 do not matter.
            ScreenHost.click(sheet("message").single { texts(it).single().filter(Char::isDigit).endsWith("0651") })
            // The tabs' own controller, in which the contact screen stands, opens the dialogue.
            val nav = contact.findNavController()
            waitFor("the dialogue") { nav.currentDestination?.id == R.id.dialogueFragment }
            // The chosen number reaches the dialogue as its withNumber argument.
            assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("withNumber")!!.filter(Char::isDigit).endsWith("0651"))
        }
    }
}
