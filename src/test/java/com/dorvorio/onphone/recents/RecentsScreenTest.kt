/*
 * Checks the recents screen end to end. Each test starts the app, has one new server user ring
 * another without an answer through unansweredCall, signs the callee in, and loads their numbers
 * with GetUserNumbers.onlyFromApi before opening RecentsFragment. Rows are found by walking the
 * RecyclerView's texts and comparing only the last seven digits, so a number matches however the
 * screen formats it. Taps on a row's container, title and price views are checked for their
 * effects: an outgoing call screen, a block on the server or a deleted call. The last test starts
 * from a launcher intent and reaches the recents through the calls tab.
 */
package com.dorvorio.onphone.recents

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.usecase.GetUserNumbers
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.waitFor
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.ui.dialog.BottomSheetOptionsDialog
import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import com.dorvorio.onphone.ui.list.paging.RecentsAdapter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.Manifest
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.dorvorio.onphone.ui.activity.MainActivity

/**
 * The recent calls screen (RecentsFragment over RecentsViewModel as Koin builds it) for a user whom
 * another user rang over the voice host of stubs/server and who did not answer.
 */
@RunWith(RobolectricTestRunner::class)
class RecentsScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopKoin()

    /**
     * Keeps only the digits, for example "+1 (212) 555" becomes "1212555".
     */
    private fun digits(s: String) = s.filter(Char::isDigit)

    /** Whether the list shows a row with [number]. */
    private fun shows(activity: AppCompatActivity, number: String): Boolean {
        // Reads the fragment's current list on every call, so repeated polls see rows added after
        // the first check.
        val list = (ScreenHost.shown(activity) as RecentsFragment).binding!!.recyclerView
        val texts = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(list)
        // Empty texts are skipped because, for a number with no digits, takeLast gives an empty
        // suffix that every string ends with.
        return texts.any { it.isNotEmpty() && digits(it).endsWith(digits(number).takeLast(7)) }
    }

    /** Picks [label] in the screen's filter sheet, as a tap on its row does. */
    private fun pickFilter(activity: AppCompatActivity, label: String) {
        val fragment = ScreenHost.shown(activity) as RecentsFragment
        // Fires the filter menu item as a toolbar tap would.
        fragment.binding!!.toolbar.menu.performIdentifierAction(R.id.menuFilters, 0)
        // Polls until the BottomSheetOptionsDialog is a child fragment with a created view.
        val sheet = ScreenHost.await("the filter sheet") {
            fragment.childFragmentManager.fragments.filterIsInstance<BottomSheetOptionsDialog>().firstOrNull()?.view
        }
        // Lets the sheet lay out its rows before they are searched.
        ScreenHost.settle()
        var row: View? = null
        fun walk(v: View) {
            if (v is TextView && v.text.toString() == label) {
                var p: View? = v
                // Climbs from the matching label to its nearest clickable ancestor; if none
                // exists, row stays null and row!! throws.
                while (p != null && !p.isClickable) p = p.parent as? View
                row = p
            }
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // If the label occurs more than once, the last match wins, since each match overwrites
        // row.
        walk(sheet)
        ScreenHost.click(row!!)
        ScreenHost.settle()
    }

    @Test
    fun aMissedCallShowsInTheRecentsList() {
        val screens = ScreenHost.startApp(app)
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        // The call is made before the callee signs in, so the recents must come from the server
        // rather than from the device.
        unansweredCall(alice, bob)
        bob.signIn(screens.koin)
        // The numbers the app loads once signed in, from which the screen picks its number.
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        screens.open(R.id.recentsFragment, null) { activity, _ ->
            waitFor("the missed call from ${alice.number}") { shows(activity, alice.number) }
            // The row's status text must begin with the app's missed-call string.
            assertTrue(row(activity, alice.number).statusText.text.startsWith(app.getString(R.string.missed_call)))
            // No button to the call details, which need a call: opened without one, the app crashed.
            assertEquals(false, (ScreenHost.shown(activity) as RecentsFragment).binding!!.floatingButton.isShown)
        }
        ScreenHost.assertNoFailures()
    }

    @Test
    fun theOutgoingFilterLeavesOutAnIncomingCallAndAllRecentsBringsItBack() {
        val screens = ScreenHost.startApp(app)
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        bob.signIn(screens.koin)
        // The numbers the app loads once signed in, from which the screen picks its number.
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        screens.open(R.id.recentsFragment, null) { activity, _ ->
            waitFor("the missed call") { shows(activity, alice.number) }
            // The outgoing filter must hide the incoming call.
            pickFilter(activity, app.getString(R.string.recent_outgoing_calls))
            waitFor("the incoming call left out") { !shows(activity, alice.number) }
            // All recents must bring the call back.
            pickFilter(activity, app.getString(R.string.recent_all_recents))
            waitFor("the call back") { shows(activity, alice.number) }
        }
    }

    /** The row of the call from [number] (the list's one call), once the list shows it. */
    private fun row(activity: AppCompatActivity, number: String) = ScreenHost.await("the call from $number") {
        val list = (ScreenHost.shown(activity) as RecentsFragment).binding!!.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<RecentsAdapter.CallViewHolder>().firstOrNull()?.takeIf { shows(activity, number) }
    }.binding

    /** Bob, signed into the started app, missed a call from Alice. */
    private fun missedCall(screens: ScreenHost): Pair<ServerUser, ServerUser> {
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        bob.signIn(screens.koin)
        // Loads the signed-in user's numbers, so the screen has a line whose calls it can list.
        runBlocking { screens.koin.get<GetUserNumbers>().onlyFromApi() }
        return alice to bob
    }

    @Test
    fun tappingARecentCallsItsNumberBack() {
        val screens = ScreenHost.startApp(app)
        val (alice, _) = missedCall(screens)
        // Grants RECORD_AUDIO before the screen opens; the test then expects the tap to reach
        // audio_call_fragment.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        screens.open(R.id.recentsFragment, null, plain = setOf(R.id.audio_call_fragment)) { activity, nav ->
            ScreenHost.click(row(activity, alice.number).container)
            waitFor("the call screen") { nav.currentDestination?.id == R.id.audio_call_fragment }
            // Reads the "params" navigation argument; the cast below fails the test unless it is
            // OutgoingParams.
            val params = nav.currentBackStackEntry!!.arguments!!.getParcelable("params", AudioCallFragmentParams::class.java)
            // Compares digits only, so formatting of the dialled number does not matter.
            assertEquals(digits(alice.number), digits((params as AudioCallFragmentParams.OutgoingParams).to))
        }
    }

    @Test
    fun aRecentsBlockActionBlocksTheNumberOnTheServer() {
        val screens = ScreenHost.startApp(app)
        val (alice, bob) = missedCall(screens)
        screens.open(R.id.recentsFragment, null) { activity, _ ->
            ScreenHost.click(row(activity, alice.number).titleText)
            waitFor("the block on the server") {
                (bob.get("/api/v1/users/blacklist") as JSONArray).toString().contains(digits(alice.number))
            }
        }
    }

    @Test
    fun aRecentsDeleteActionDeletesTheCallOnTheServer() {
        val screens = ScreenHost.startApp(app)
        val (alice, bob) = missedCall(screens)
        screens.open(R.id.recentsFragment, null) { activity, _ ->
            ScreenHost.click(row(activity, alice.number).priceText)
            waitFor("the call deleted on the server") {
                (bob.get("/api/v1/users/numbers/${bob.numberId}/calls") as JSONObject).getJSONArray("data").length() == 0
            }
            // The row must also leave the list, not only the server.
            waitFor("the row gone") { !shows(activity, alice.number) }
        }
    }

    @Test
    fun openingTheRecentsClearsTheNumbersCallsBadgeAndLeavesItsMessagesBadge() {
        val screens = ScreenHost.startApp(app)
        val (alice, _) = missedCall(screens)
        // single() requires the callee to hold exactly one number, which is the line the badges
        // are keyed to.
        val line = runBlocking { screens.koin.get<com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository>().flowUserNumbers().first().single() }
        val badges = screens.koin.get<com.dorvorio.onphone.data.database.AppDatabase>().badgesDao()
        // Runs the inserts on a separate thread and joins it, keeping the blocking DAO calls off
        // the test thread.
        kotlin.concurrent.thread {
            // A calls badge with count 1 and a messages badge with count 2, both for the same
            // caller and line.
            badges.insertInTransaction(com.dorvorio.onphone.data.database.model.BadgesEntity(alice.number, line.number, 1, isSms = false))
            badges.insertInTransaction(com.dorvorio.onphone.data.database.model.BadgesEntity(alice.number, line.number, 2, isSms = true))
        }.join()
        val counts = screens.koin.get<com.dorvorio.onphone.data.repository.BadgeRepository>()
        // The calls count is 1 before the screen opens, so a later 0 shows that opening the screen
        // cleared it.
        assertEquals(1, runBlocking { counts.getCallsBadgeCount().first() })
        screens.open(R.id.recentsFragment, null) { activity, _ ->
            waitFor("the missed call") { shows(activity, alice.number) }
            waitFor("the calls badge cleared") { runBlocking { counts.getCallsBadgeCount().first() } == 0 }
        }
        // The messages badge keeps its 2 after the screen has cleared the calls badge.
        assertEquals(2, runBlocking { counts.getMessagesBadgeCount().first() })
    }

    /** From the launcher, the calls tab's line opens the recents, which list both missed calls; a tap on a row calls that number back. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theCallsTabsLineOpensTheRecentsWhoseRowCallsANumberBack() {
        val screens = ScreenHost.startApp(app)
        // The callee has missed calls from two callers, so picking the right row is tested.
        val (alice, bob) = missedCall(screens)
        val carol = ServerUser.create()
        unansweredCall(carol, bob)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CONTACTS)
        // A launcher intent starts MainActivity as tapping the app icon would.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            // Waits up to 15 s for the nested navigation: the container fragment's primary
            // navigation fragment holds the navHostFragment.
            val host = ScreenHost.await(15000, "the tabs") {
                activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment
                    ?.childFragmentManager?.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            }
            ScreenHost.await("the calls tab") { host.navController.currentDestination?.takeIf { it.id == R.id.callsFragment } }
            // Waits for the selected line's flag to be shown, as a sign the line has loaded.
            ScreenHost.await("the line's flag") { activity.findViewById<View>(R.id.ivSelectedNumberFlag)?.takeIf { it.isShown } }
            // The line reads the user's number as the app formats it.
            val line = bob.number.drop(2).let { "+1 ${it.take(3)}-${it.substring(3, 6)}-${it.drop(6)}" }
            assertTrue(ScreenHost.texts(activity).toString(), line in ScreenHost.texts(activity))
            // The selected-number button is expected to open the recents.
            ScreenHost.click(activity.findViewById(R.id.selectedNumberButton))
            val recents = ScreenHost.await("the recents") { host.childFragmentManager.primaryNavigationFragment as? RecentsFragment }
            // Each call re-reads the list and keeps only CallViewHolder rows, so date headers are
            // skipped.
            fun rows() = ScreenHost.await("the calls' rows") { recents.binding?.recyclerView }.let { list ->
                (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<RecentsAdapter.CallViewHolder>()
            }
            // Matches a caller by the last seven digits found in the row's dateText view.
            fun row(number: String) = rows().firstOrNull { digits(it.binding.dateText.text.toString()).endsWith(digits(number).takeLast(7)) }
            waitFor("both missed calls") { row(alice.number) != null && row(carol.number) != null }
            // Taps the second caller's row to check that the call back goes to that number and not
            // the first caller's.
            ScreenHost.click(row(carol.number)!!.binding.container)
            waitFor("the call screen") { host.navController.currentDestination?.id == R.id.audio_call_fragment }
            val params = host.navController.currentBackStackEntry!!.arguments!!.getParcelable("params", AudioCallFragmentParams::class.java)
            assertEquals(digits(carol.number), digits((params as AudioCallFragmentParams.OutgoingParams).to))
        }
    }
}
