/*
 * Opens the contact editor through a NavHostFragment with main_navigation started at
 * contactEditFragment, passing either a number or a stored contact, and drives its form by
 * position and view id. Each test first signs a user into the started app. The saving and deleting
 * tests read the user's contacts back from the server. The two phone-sized tests check that the
 * photo and number-delete controls show and act. Koin is stopped after each test.
 */
package com.dorvorio.onphone.recents

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.ContactEditBinding
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.SaveContact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ServerUser
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.assertShowsControl

/**
 * The contact editor as the app navigates to it (main_navigation's contactEditFragment with a
 * number, as "add as contact" on the dial pad passes it), over App's Koin and stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
class ContactEditScreenTest {
    @After
    fun stop() = stopKoin()

    /** Opens the editor as main_navigation's contactEditFragment with [args]; gives its form. */
    private fun openEditor(args: android.os.Bundle): ViewGroup {
        // A bare activity hosts the NavHostFragment, committed now so its navController exists
        // right away.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.main_navigation)
        // With contactEditFragment as the start destination, setGraph hands args straight to it.
        graph.setStartDestination(R.id.contactEditFragment)
        host.navController.setGraph(graph, args)
        // Idling runs the pending navigation and the editor's first layout before the form is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // fragment_contact_edit: the save action (binding_1), then the name and surname fields.
        return (host.requireView() as ViewGroup).getChildAt(0).let { (it as ViewGroup).getChildAt(0) as ViewGroup }
    }

    @Test
    fun aDialledNumberIsSavedAsANewContactFromTheEditor() {
        val user: ServerUser = signInToStartedApp(ApplicationProvider.getApplicationContext<Application>())
        val form = openEditor(bundleOf("number" to "+15550100650"))
        // The number passed in the number argument must show in the first number row's inputField.
        waitFor("the number's row") { form.findViewById<EditText>(R.id.inputField)?.text?.toString() == "+15550100650" }
        // A new contact offers no delete.
        assertEquals(View.GONE, form.findViewById<View>(R.id.tvTitle).visibility)
        (form.getChildAt(3) as EditText).setText("Lou")
        (form.getChildAt(4) as EditText).setText("Pike")
        // Child 0 of the form is the save action, and children 3 and 4, filled above, are the name
        // and surname.
        ScreenHost.click(form.getChildAt(0))

        // Saving must reach the server: exactly one contact there, with the typed first name and
        // the dialled number.
        waitFor("the contact on the server") { (user.get("/api/v1/users/contacts") as JSONArray).length() == 1 }
        val saved = (user.get("/api/v1/users/contacts") as JSONArray).getJSONObject(0)
        assertEquals("Lou", saved.getString("firstname"))
        assertEquals("+15550100650", saved.getJSONArray("phoneNumbers").getJSONObject(0).getString("number"))
    }

    /** On a phone-sized screen the editor's photo control shows and starts the choice of a picture. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun thePhotoControlStartsThePictureChoice() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        signInToStartedApp(app)
        // The form is a data-binding root, so findBinding yields ContactEditBinding; its
        // clearButton is the control checked here as the photo control.
        val photo = DataBindingUtil.findBinding<ContactEditBinding>(openEditor(bundleOf("number" to "+15550100670")))!!.clearButton
        assertShowsControl(photo, app.getString(R.string.edit_photo))
        ScreenHost.click(photo)
        val pick = ScreenHost.await("the picture choice") { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals("image/*", pick.type)
    }

    /** On a phone-sized screen a number's row shows its delete control, and a tap on it removes the row. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aNumbersDeleteControlRemovesItsRow() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        signInToStartedApp(app)
        val form = openEditor(bundleOf("number" to "+15550100680"))
        // Awaited until the number's row with its iconImage exists; that image is the control
        // checked as the delete control.
        val delete = ScreenHost.await("the number's row") { form.findViewById<android.widget.ImageView>(R.id.iconImage) }
        assertShowsControl(delete, app.getString(R.string.delete_number))
        ScreenHost.click(delete)
        // The row counts as removed when no inputField remains in the form.
        waitFor("the row removed") { form.findViewById<View>(R.id.inputField) == null }
    }

    @Test
    fun anExistingContactIsDeletedFromTheEditor() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val user = signInToStartedApp(app)
        val koin = GlobalContext.get()
        runBlocking {
            // Saved through the app's use case, then read back from GetContactsRepo, so the editor
            // gets the stored ContactModel.
            koin.get<SaveContact>()(ContactModel("Max", "Quinn", listOf(PhoneNumber("home", "+15550100660")), null, 0))
        }
        // first suspends on the flow until a list containing Max arrives, then picks Max from that
        // list.
        val stored = runBlocking { koin.get<GetContactsRepo>().flowContacts().first { list -> list.any { it.name == "Max" } } }
            .first { it.name == "Max" }

        val form = openEditor(bundleOf("contact" to stored))
        // tvTitle serves as the delete action here: visible for an existing contact, and gone for
        // a new one, as the first test checks.
        val delete = form.findViewById<View>(R.id.tvTitle)
        assertEquals(View.VISIBLE, delete.visibility)
        ScreenHost.click(delete)
        // Deleting must leave the user with no contacts on the server.
        waitFor("the deletion on the server") { (user.get("/api/v1/users/contacts") as JSONArray).length() == 0 }
    }
}
