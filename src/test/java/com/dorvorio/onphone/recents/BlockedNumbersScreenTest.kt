/*
 * Checks the blocked-numbers list end to end. The test blocks a number through the Blacklist use
 * case from the signed-in app's Koin and hosts BlockedNumbersFragment in a bare AppCompatActivity.
 * It finds the row by its text, confirms the unblock dialog, then reads the user's blacklist back
 * from the server. Koin is stopped after the test so the next started app builds its own.
 */
package com.dorvorio.onphone.recents

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.ui.fragment.BlockedNumbersFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The blocked numbers screen as the app starts it (App and its Koin modules) over stubs/server: a
 * number blocked through the app's Blacklist is listed, and unblocking it from the row's confirm
 * dialog reaches the server and leaves the empty state.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedNumbersScreenTest {
    @After
    fun stop() = stopKoin()

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * It returns null when none matches, which is how the test checks that the row is gone.
     */
    private fun textView(root: View, text: String): TextView? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) textView(root.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun blockedNumberIsListedAndUnblockedFromItsRow() {
        // The returned user is what reads the server's blacklist at the end.
        val user = signInToStartedApp(ApplicationProvider.getApplicationContext())
        val koin = GlobalContext.get()
        val number = "+15550100777"
        runBlocking { koin.get<Blacklist>().add(number) }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists when root is looked
        // up.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BlockedNumbersFragment()).commitNow()
        val root = activity.findViewById<View>(android.R.id.content)
        waitFor("the blocked number row") { textView(root, number) != null }
        // With a blocked number listed, the empty-state block must be hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.llEmptyBlocklist).visibility)

        ScreenHost.click(textView(root, number)!!)
        // The click on the row opens a confirm dialog; its positive button confirms the unblock.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        ScreenHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the empty state") { root.findViewById<View>(R.id.llEmptyBlocklist).visibility == View.VISIBLE }
        assertTrue(textView(root, number) == null)
        // The server's list must be empty again, not just the screen.
        assertEquals(0, (user.get("/api/v1/users/blacklist") as JSONArray).length())
    }
}
