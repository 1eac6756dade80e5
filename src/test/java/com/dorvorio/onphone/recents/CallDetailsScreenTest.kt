/*
 * Runs the call details screen for a missed call between two server users. missedCall places the
 * call, signs the callee in and builds the CallDetailsArgs, then each test opens
 * R.id.fragmentDetails through ScreenHost and clicks by visible text. Screen state is read by
 * texts(activity), which rebuilds every composition before collecting texts, and server state by
 * the ServerUser helpers calls and blacklist. Block, unblock and delete are checked on the server;
 * the contact and message tests check what the screen offers and the Intent it starts.
 */
package com.dorvorio.onphone.recents

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AbstractComposeView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.repository.auth.IWriteCredentialsRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallDetailsArgs
import com.dorvorio.onphone.ui.fragment.main.recents.v2.details.CallHistoryEntry
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallDirection
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallType
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import org.koin.core.Koin
import com.dorvorio.onphone.testing.ScreenHost.waitFor

/**
 * The call details screen (CallDetailsFragment, its view model and use cases as Koin builds them)
 * over stubs/server, for a call that one user placed to another and left unanswered.
 */
@RunWith(RobolectricTestRunner::class)
class CallDetailsScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    /**
     * The screen's texts as it composes them from the view model's state now: once another
     * Compose test has run in this JVM, Robolectric no longer delivers the frames that recompose on
     * a state change, so the content is composed afresh.
     */
    private fun texts(activity: Activity): List<String> {
        // Walks the whole view tree from the decor view, disposing and re-creating each
        // AbstractComposeView's composition so it shows the current state.
        fun recompose(v: View) {
            if (v is AbstractComposeView) {
                v.disposeComposition()
                v.createComposition()
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { recompose(v.getChildAt(it)) }
        }
        recompose(activity.window.decorView)
        return ScreenHost.texts(activity)
    }

    /**
     * The calls of the user's own number, taken from the data array of the server's reply.
     */
    private fun ServerUser.calls() = (get("/api/v1/users/numbers/$numberId/calls") as JSONObject).getJSONArray("data")

    /**
     * Turns the server's blacklist JSON array into a list of number strings, so the tests can use
     * in and !in.
     */
    private fun ServerUser.blacklist() = (get("/api/v1/users/blacklist") as JSONArray).let { a -> List(a.length()) { a.getString(it) } }

    /** Alice rings Bob, who is the app's user; the details of Bob's missed call as the recents list hands them on. */
    private fun missedCall(screens: ScreenHost): Pair<ServerUser, Pair<ServerUser, CallDetailsArgs>> {
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        // bob is signed into the Koin of the app that screens started, so the screen acts as bob.
        bob.signIn(screens.koin)
        val row = bob.calls().getJSONObject(0)
        // The call's id and createdAt come from the server's first call row for bob's number.
        val entry = CallHistoryEntry(row.getString("id"), row.getLong("createdAt"), CallType.MISSED, CallDirection.INCOMING, 0)
        // Returned nested as (caller, (callee, args)), which the tests destructure in two steps.
        return alice to (bob to CallDetailsArgs(entry.id, alice.number, null, null, false, false, listOf(entry)))
    }

    @Test
    fun missedCallIsBlockedAndThenDeletedOnTheServer() {
        val screens = ScreenHost.startApp(app)
        val (alice, rest) = missedCall(screens)
        val (bob, args) = rest
        screens.open(R.id.fragmentDetails, bundleOf("args" to args)) { activity, _ ->
            waitFor("the caller's number") { alice.number in texts(activity) }
            ScreenHost.click(activity, "Block")
            // Each action is awaited on the server first and then on the screen, whose action text
            // flips between Block and Unblock.
            waitFor("the block on the server") { alice.number in bob.blacklist() }
            waitFor("the unblock action") { "Unblock" in texts(activity) }

            ScreenHost.click(activity, "Delete")
            // Deleting must empty bob's call list on the server.
            waitFor("the call deleted on the server") { bob.calls().length() == 0 }
        }
    }

    @Test
    fun numberBlockedOnTheServerOpensAsBlockedAndIsUnblockedThere() {
        val screens = ScreenHost.startApp(app)
        val (alice, rest) = missedCall(screens)
        val (bob, args) = rest
        // The number is blocked on the server only, behind the app's back.
        StubServer.json("POST", "/api/v1/users/blacklist/${alice.number}", null, bob.accessToken)
        screens.open(R.id.fragmentDetails, bundleOf("args" to args)) { activity, _ ->
            waitFor("the blocked state read from the server") { "Unblock" in texts(activity) }
            ScreenHost.click(activity, "Unblock")
            waitFor("the unblock on the server") { alice.number !in bob.blacklist() }
            waitFor("the block action") { "Block" in texts(activity) }
        }
    }

    @Test
    fun aNumberSavedAsAContactOffersNoNewOrExistingContact() {
        val screens = ScreenHost.startApp(app)
        val (alice, rest) = missedCall(screens)
        val args = rest.second
        // Before the contact exists, the screen offers New contact; the empty block just collects
        // the texts.
        assertTrue("New contact" in texts(screens, args) { })
        runBlocking {
            // Saves a contact with the caller's number through the app's SaveContact, after which
            // the screen is opened anew.
            screens.koin.get<SaveContact>()(ContactModel("Ada", "Byron", listOf(PhoneNumber("mobile", alice.number)), null, 0))
        }
        texts(screens, args) { activity ->
            waitFor("the contact found") { "New contact" !in texts(activity) }
            assertFalse("Add to existing contact" in texts(activity))
        }
    }

    @Test
    fun theMessageActionAddressesAnSmsToTheCaller() {
        val screens = ScreenHost.startApp(app)
        val (alice, rest) = missedCall(screens)
        screens.open(R.id.fragmentDetails, bundleOf("args" to rest.second)) { activity, _ ->
            waitFor("the caller's number") { alice.number in texts(activity) }
            ScreenHost.click(activity, app.getString(R.string.message))
            // The Message action must start an ACTION_SENDTO Intent whose data is the smsto URI of
            // the caller's number, read from the activity's started activities.
            val sms = ScreenHost.await("the SMS app") { shadowOf(activity).nextStartedActivity }
            assertEquals(android.content.Intent.ACTION_SENDTO, sms.action)
            assertEquals("smsto:${alice.number}", sms.data.toString())
        }
    }

    /**
     * Opens the details screen with args, waits for its number to show, runs block, and returns
     * the texts as they stand after it.
     */
    private fun texts(screens: ScreenHost, args: CallDetailsArgs, block: (Activity) -> Unit): List<String> =
        screens.open(R.id.fragmentDetails, bundleOf("args" to args)) { activity, _ ->
            waitFor("the number") { args.number in texts(activity) }
            block(activity)
            texts(activity)
        }
}
