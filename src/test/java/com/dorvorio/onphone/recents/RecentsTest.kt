/*
 * Reads the call log through RecentsList over a CallsRepository built here, after unansweredCall
 * has placed calls on stubs/server. Paged data is drained with a PagingDataPresenter whose events
 * are ignored: loaded polls until the refresh load is NotLoading and returns the snapshot's items,
 * a mix of date headers and call rows. Tests switch users by signing another one into the same
 * Koin graph before each load. unansweredCall, which RecentsScreenTest also uses, calls the voice
 * host's REST endpoints directly: device, SDK token, a leg with an audio offer, a knock to the
 * callee's number, then deletion of the knock.
 */
package com.dorvorio.onphone.recents

import android.content.Context
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.repository.CallsRepository
import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.model.item.RecentsItem
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.RecentsList
import com.dorvorio.onphone.domain.usecase.SaveContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.testing.ScreenHost

/**
 * The call log: a call that one user places to another over the voice host of stubs/server lands in
 * both users' recents, read through RecentsList and CallsRepository's pager as the app joins them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private lateinit var recents: RecentsList
    private lateinit var blacklist: Blacklist
    private lateinit var contacts: ContactsRepo

    @Before
    fun setUp() {
        // signedIn = false leaves the session empty until a test signs a user in.
        koin = ScreenHost.join(context, signedIn = false)
        val db = koin.get<AppDatabase>()
        contacts = ContactsRepo(context, db.contactDao(), koin.get())
        val calls = CallsRepository(context, koin.get(), koin.get(), db.recordDao(), contacts)
        // RecentsList and Blacklist share one CallsRepository, so blocks show up in the recents
        // rows.
        recents = RecentsList(calls)
        blacklist = Blacklist(calls, db.blacklistDao())
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    /** The rows the recents screen shows for [numberId] once the first page has loaded. */
    private suspend fun loaded(numberId: String, filter: String? = null): List<RecentsItem> = coroutineScopeFirstPage {
        // first() takes only the flow's first PagingData, so later emissions are not seen.
        recents.getAll(numberId, filter) { true }.first()
    }

    private suspend fun coroutineScopeFirstPage(source: suspend () -> androidx.paging.PagingData<RecentsItem>): List<RecentsItem> =
        kotlinx.coroutines.coroutineScope {
            // The presenter only keeps state for snapshot(); its UI events are dropped.
            val presenter = object : PagingDataPresenter<RecentsItem>(Dispatchers.Default) {
                override suspend fun presentPagingDataEvent(event: PagingDataEvent<RecentsItem>) = Unit
            }
            // collectFrom runs until it is cancelled, so it is launched separately and cancelled
            // in finally.
            val job = launch(Dispatchers.Default) { presenter.collectFrom(source()) }
            try {
                // Polls every 20 ms for up to 10 s; a timeout throws and fails the test.
                withTimeout(10_000) {
                    // A null load state, before the first load, keeps the loop waiting.
                    while (presenter.loadStateFlow.value?.refresh !is androidx.paging.LoadState.NotLoading) delay(20)
                }
                presenter.snapshot().items
            } finally {
                job.cancel()
            }
        }

    private fun List<RecentsItem>.calls() = filterIsInstance<RecentsItem.CallItem>()

    @Test
    fun aCallLandsInBothUsersRecentsWithItsDayAndCanBeDeleted() = runBlocking {
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)

        alice.signIn(koin)
        val mine = loaded(alice.numberId)
        // The list starts with a day header before any call.
        assertTrue(mine.first() is RecentsItem.DateItem)
        val outgoing = mine.calls().single().model
        assertFalse(outgoing.isIncoming)
        // For the caller, the other party is the callee's number.
        assertEquals(bob.number, outgoing.getMateNumber())

        bob.signIn(koin)
        val missed = loaded(bob.numberId).calls().single()
        // The callee's copy has the status "no-answer".
        assertEquals("no-answer", missed.model.status)
        assertEquals(alice.number, missed.model.getMateNumber())
        assertFalse(missed.isBlacklisted)

        // Removes only the callee's copy; the caller's log is checked below to still hold the
        // call.
        recents.remove(missed.model.id)
        assertTrue(loaded(bob.numberId).isEmpty())
        alice.signIn(koin)
        assertEquals(1, loaded(alice.numberId).calls().size)
    }

    @Test
    fun aRecentShowsTheSavedContactsNameAndWhetherItsNumberIsBlocked() = runBlocking {
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        bob.signIn(koin)
        // The contact's name and surname are expected back joined by one space as the row's
        // contactName.
        SaveContact(contacts)(ContactModel("Alice", "Caller", listOf(PhoneNumber("", alice.number)), null, 0))
        blacklist.add(alice.number)

        val call = loaded(bob.numberId).calls().single()
        assertEquals("Alice Caller", call.model.contactName)
        assertTrue(call.isBlacklisted)
        // The outgoing filter hides this incoming call, leaving no rows at all.
        assertTrue(loaded(bob.numberId, "outgoing").isEmpty())
    }

    @Test
    fun aRefreshAfterTheSecondPageReloadsTheNewestCallsOnce() = runBlocking {
        val alice = ServerUser.create()
        val bob = ServerUser.create()
        unansweredCall(alice, bob)
        Thread.sleep(1100) // a page's key is a whole second, so the first call ends up on the second page
        // With 50 newer calls, the test expects the first load to hold 50 calls and the oldest to
        // arrive only on the next page.
        repeat(50) { unansweredCall(alice, bob) }
        alice.signIn(koin)
        val presenter = object : PagingDataPresenter<RecentsItem>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<RecentsItem>) = Unit
        }
        var generations = 0
        // collectLatest counts each PagingData generation; the refresh below must produce a second
        // one.
        val job = launch(Dispatchers.Default) { recents.getAll(alice.numberId, null) { true }.collectLatest { generations++; presenter.collectFrom(it) } }
        fun ids() = presenter.snapshot().items.calls().map { it.model.id }
        withTimeout(10_000) { while (ids().size < 50) delay(20) }
        val newest = ids()
        // Reading the last item prompts the presenter to load the next page; the loop repeats
        // until the 51st call arrives.
        withTimeout(10_000) { while (ids().size < 51) { presenter[presenter.size - 1]; delay(20) } }
        presenter.refresh()
        // Waits for the second generation and for its refresh to finish.
        withTimeout(10_000) { while (generations < 2 || presenter.loadStateFlow.value?.refresh !is androidx.paging.LoadState.NotLoading) delay(20) }
        // Leaves time for any further page loads to land before the checks.
        delay(500)
        // After the refresh, the newest 50 ids must come back in the same order, with no id twice.
        assertEquals(newest, ids().take(50))
        assertEquals(ids().distinct(), ids())
        // The collector is cancelled because runBlocking would otherwise wait for it forever.
        job.cancel()
    }
}

/** [caller] rings [callee] through the voice host and hangs up before an answer. */
internal fun unansweredCall(caller: ServerUser, callee: ServerUser) {
    // Uses the caller's first registered device.
    val device = (StubServer.json("GET", "/api/v1/users/devices", null, caller.accessToken) as JSONArray).getJSONObject(0)
    // The device's SDK token authorises the voice host requests below.
    val token = (StubServer.json("GET", "/api/v1/users/devices/${device.get("id")}/sdk-token/solvidor", null,
        caller.accessToken) as JSONObject).getString("token")
    // A minimal SDP audio offer for the leg.
    val sdp = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
    val leg = StubServer.json("POST", "/v0.3/legs", JSONObject().put("body", JSONObject().put("offer",
        JSONObject().put("sdp", sdp))), token) as JSONObject
    // Knocks on the callee's number over the new leg's rtc_id.
    val knock = StubServer.json("POST", "/v0.3/knocking", JSONObject().put("channel", JSONObject()
        .put("id", leg.getString("rtc_id")).put("to", JSONObject().put("type", "phone").put("number", callee.number))),
        token) as JSONObject
    // Only the part of the knock id after its first ':' goes into the DELETE path; deleting the
    // knock hangs up before an answer.
    StubServer.json("DELETE", "/v0.3/knocking/" + knock.getString("id").substringAfter(':'), null, token)
}
