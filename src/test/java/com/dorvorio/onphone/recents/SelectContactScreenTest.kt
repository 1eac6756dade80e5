/*
 * Drives the contact picker in a Robolectric host. The test starts the app through ScreenHost,
 * signs in a fresh server user, loads that user's numbers and saves one contact, then opens the
 * calls tab. From the pad's view model it navigates to the picker, taps the saved contact's row
 * and then its only number. It then checks that the picker closes back to the calls tab and that
 * the number is in the pad's search field.
 */
package com.dorvorio.onphone.recents

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.ui.dialog.SelectContactDialog
import com.dorvorio.onphone.ui.fragment.main.CallsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * Picking a contact for the dial pad: the calls tab opens SelectContactDialog with its result
 * receiver; the dialog lists the app's contacts, shows the tapped contact's numbers and hands the
 * chosen one back to the pad.
 */
@RunWith(RobolectricTestRunner::class)
class SelectContactScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Koin keeps one global context, so it is stopped after each test to let the next test's
     * startApp start a new one.
     */
    @After
    fun stop() = stopKoin()

    /**
     * Collects, depth first, the text of every visible TextView under v. A view that is not
     * VISIBLE drops its whole subtree, so a row matches only on what it actually shows.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aNumberPickedFromAContactFillsTheDialPad() {
        val screens = ScreenHost.startApp(app)
        ServerUser.create().signIn(screens.koin)
        // runBlocking makes the number load and the contact save finish before the screen opens,
        // so the picker has the contact to list.
        runBlocking {
            screens.koin.get<GetUserNumbers>().onlyFromApi()
            // SaveContact is invoked as a function. The contact has exactly one number, which is
            // why the numbers list below waits for exactly one row.
            screens.koin.get<SaveContact>()(ContactModel("Ida", "Moss", listOf(PhoneNumber("home", "+12025550164")), null, 0))
        }
        screens.open(R.id.callsFragment, Bundle()) { activity, nav ->
            val pad = ScreenHost.shown(activity) as CallsFragment
            // binding is private, so it is read by reflection. If the field is renamed,
            // getDeclaredField throws NoSuchFieldException.
            val binding = CallsFragment::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(pad)
            // The pad's contact button (its place differs per density's layout) calls this.
            pad.viewModel.navigateToSelectContact()
            // Navigation does not happen synchronously with the call, so the controller is polled
            // until the picker is the current destination.
            ScreenHost.waitFor("the contact picker") { nav.currentDestination?.id == R.id.selectContactDialog }
            // single() throws unless exactly one SelectContactDialog sits in the pad's parent
            // fragment manager.
            val dialog = pad.parentFragmentManager.fragments.filterIsInstance<SelectContactDialog>().single()

            val contacts = dialog.requireView().findViewById<RecyclerView>(R.id.rvContacts)
            // await repeats the block until it returns non-null. Only rows the RecyclerView has
            // laid out are searched.
            val row = ScreenHost.await("the saved contact") {
                (0 until contacts.childCount).map { contacts.getChildAt(it) }.firstOrNull { "Ida Moss" in texts(it) }
            }
            ScreenHost.click(row)
            val numbers = dialog.requireView().findViewById<RecyclerView>(R.id.rvNumbers)
            ScreenHost.waitFor("the contact's numbers") { numbers.childCount == 1 }
            // After a contact is tapped, rootLayout must be GONE while its numbers are listed.
            assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.rootLayout).visibility)

            ScreenHost.click(numbers.getChildAt(0))
            ScreenHost.waitFor("the picker closed") { nav.currentDestination?.id == R.id.callsFragment }
            // searchInput is read by reflection as a public field of the binding object obtained
            // above.
            val input = binding.javaClass.getField("searchInput").get(binding) as EditText
            // The pad may show it formatted ("+1 202-555-0164").
            assertEquals("+12025550164", input.text.filter { it.isDigit() || it == '+' }.toString())
        }
        ScreenHost.assertNoFailures()
    }
}
