package com.dorvorio.onphone.core

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.main.ContactsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The merged click classes as the screens set them: the contacts tab (main_navigation's
 * contactsFragment) hands its add-contact button to FragmentActionClickListener, which opens the
 * contact editor through the app's global action.
 */
@RunWith(RobolectricTestRunner::class)
class ClickLoopTest {
    @After
    fun stop() = stopKoin()

    companion object {
        @BeforeClass
        @JvmStatic
        fun keyStore() = ScreenHost.keyStore()
    }

    @Test
    fun theContactsAddButtonOpensAnEmptyContactEditor() {
        ScreenHost.startApp(ApplicationProvider.getApplicationContext<Application>())
        ScreenHost.open(R.id.contactsFragment, null) { activity, nav ->
            val contacts = ScreenHost.shown(activity) as ContactsFragment
            val add = contacts.requireView().findViewById<View>(R.id.ivAddContact)
            assertEquals(View.VISIBLE, add.visibility)
            ScreenHost.click(add)

            val editor = ScreenHost.await("the contact editor") {
                nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.contactEditFragment }
            }
            // A new contact: the action passes neither a number nor a contact.
            assertNull(editor.arguments?.getString("number"))
            ScreenHost.assertNoFailures()
        }
    }
}
