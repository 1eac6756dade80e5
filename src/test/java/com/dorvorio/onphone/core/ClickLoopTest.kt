package com.dorvorio.onphone.core

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.esim.EsimTopUpFragment
import com.dorvorio.onphone.ui.fragment.main.ContactsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The merged click classes as the screens set them: the contacts tab (main_navigation's
 * contactsFragment) hands its add-contact button to FragmentActionClickListener, which opens the
 * contact editor through the app's global action; the eSIM top-up sheet the graphs name closes
 * through ViewClickHandler.
 */
@RunWith(RobolectricTestRunner::class)
class ClickLoopTest {
    @After
    fun stop() = stopKoin()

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

    @Test
    fun theEsimTopUpSheetClosesOnCancel() {
        ScreenHost.startApp(ApplicationProvider.getApplicationContext<Application>())
        ScreenHost.open(R.id.contactsFragment, null) { activity, nav ->
            nav.navigate(R.id.action_global_to_esimTopUpFragment)
            val sheet = ScreenHost.await("the eSIM top-up sheet") {
                activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
                    .filterIsInstance<EsimTopUpFragment>().firstOrNull()?.takeIf { it.view != null }
            }
            ScreenHost.click(sheet.requireView().findViewById(R.id.cancel))

            ScreenHost.waitFor("the contacts tab again") { nav.currentDestination?.id == R.id.contactsFragment }
            assertTrue(sheet.isRemoving || !sheet.isAdded)
            ScreenHost.assertNoFailures()
        }
    }
}
