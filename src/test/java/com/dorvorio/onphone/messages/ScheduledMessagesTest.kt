/*
 * Checks scheduled texts from user a to user b end to end: Sms.text schedules on the server,
 * refreshCache copies the server's list into the local table, and cached() reads that table the
 * way the screen's paging source does. Each test compares the cache with the server's own list,
 * and ScheduledSms then edits, sends or deletes a message. The cache only reflects the server
 * after refreshCache, so anything scheduled must be refreshed before it is read back.
 */
package com.dorvorio.onphone.messages

import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.ScheduledSms
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.data.mapper.ScheduledMessageMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/**
 * Managing scheduled messages through ScheduledSms and ScheduledMessageRepository (DialogueApi and
 * the scheduled_messages cache) against stubs/server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduledMessagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    private lateinit var a: ServerUser
    private lateinit var b: ServerUser
    private val repository get() = koin.get<IScheduledMessageRepository>()
    private val scheduledSms get() = koin.get<ScheduledSms>()

    /**
     * Drops the milliseconds before adding the minutes, so the result is a whole second:
     * 1_700_000_000_123 ms with 5 minutes gives (1_700_000_000 + 300) * 1000 ms, which lets
     * assertEquals on shouldSendAt hold if times come back in whole seconds.
     */
    private fun inMinutes(minutes: Int) = Date((System.currentTimeMillis() / 1000 + minutes * 60) * 1000)

    /** What the cache holds for a and b, as the screen's paging source loads it. */
    private suspend fun cached(): List<ScheduledMessageModel> {
        // A Refresh with a null key loads the first page of up to 50 rows for the pair; the cast
        // throws if the source returns an error or invalid result instead of a page.
        val page = koin.get<AppDatabase>().scheduledMessageDao().pagingSource(a.numberId, b.number)
            .load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page
        return page.data.map(ScheduledMessageMapper()::toDomain)
    }

    private suspend fun schedule(text: String, minutes: Int): ScheduledMessageModel {
        koin.get<Sms>().text(text, b.number, a.numberId, inMinutes(minutes))
        // Without this refresh the table would not yet hold the new message and single() below
        // would throw.
        repository.refreshCache(a.numberId, b.number, null)
        // Throws unless exactly one cached message has this text, so each test should schedule
        // distinct texts.
        return cached().single { it.message == text }
    }

    /**
     * Asks the server, as user a, for what is queued for b; b's number is reduced to its digits
     * for the path, and the texts keep the server's order.
     */
    private fun waitingOnServer() =
        (a.get("/api/v1/users/numbers/${a.numberId}/scheduled-messages/${b.number.filter(Char::isDigit)}") as JSONArray)
            .let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("message") } }

    @Before
    fun setUp() {
        // Users are created after joining and only a is signed in, so every repository call acts
        // as a until a test signs b in.
        koin = ScreenHost.join(context, signedIn = false)
        a = ServerUser.create()
        b = ServerUser.create()
        a.signIn(koin)
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    @Test
    fun scheduledMessagesAreListedSoonestFirst() = runBlocking {
        val soon = inMinutes(5)
        // Scheduled in the opposite order to their send times, so the assertion below shows the
        // list is sorted by time, not by insertion.
        koin.get<Sms>().text("in two hours", b.number, a.numberId, inMinutes(120))
        koin.get<Sms>().text("in five minutes", b.number, a.numberId, soon)

        repository.refreshCache(a.numberId, b.number, null)

        val list = cached()
        assertEquals(listOf("in five minutes", "in two hours"), list.map { it.message })
        assertEquals(soon, list.first().shouldSendAt)
        assertEquals(b.number, list.first().receiverPhoneNumber.value)
    }

    @Test
    fun anEditedAndRescheduledMessageChangesOnTheServerAndInTheList() = runBlocking {
        val message = schedule("draft", 15)
        val at = inMinutes(60)

        scheduledSms.update(message.copy(message = "final text", shouldSendAt = at))

        // Only the new text is queued, so the update replaced the message on the server rather
        // than adding one.
        assertEquals(listOf("final text"), waitingOnServer())
        assertEquals(at, cached().single().shouldSendAt)
        assertEquals("final text", cached().single().message)
    }

    @Test
    fun sendNowDeliversToTheOtherUserAndLeavesTheList() = runBlocking {
        val message = schedule("right away", 30)

        scheduledSms.sendNow(message)

        assertTrue(cached().isEmpty())
        assertTrue(waitingOnServer().isEmpty())
        // Waits up to 5 s for a's conversation with b to emit a non-empty list; withTimeout throws
        // if it never does.
        val sent = withTimeout(5000) { koin.get<FlowMessages>().execute(a.numberId, b.number).first { it.isNotEmpty() } }
        assertEquals("right away", sent.single().message)
        // Signing b into the same Koin replaces a's credentials, so the call below reads b's
        // conversation with a.
        b.signIn(koin)
        assertEquals(listOf("right away"), koin.get<IMessageRepository>().getMessagesFromApi(b.numberId, a.number).map { it.message })
    }

    @Test
    fun aDeletedScheduledMessageIsNeverSent() = runBlocking {
        val message = schedule("never mind", 15)

        scheduledSms.delete(message.id)

        assertTrue(cached().isEmpty())
        assertTrue(waitingOnServer().isEmpty())
        b.signIn(koin)
        assertTrue(koin.get<IMessageRepository>().getMessagesFromApi(b.numberId, a.number).isEmpty())
    }

    @Test
    fun anEditTheServerRefusesLeavesTheMessageAsItWas() = runBlocking {
        val message = schedule("short", 15)

        try {
            // fail() throws an AssertionError, which the BadRequestException catch does not take,
            // so the test fails if the server accepts the long text.
            scheduledSms.update(message.copy(message = "x".repeat(1601)))
            fail("the server took a message over its length limit")
        } catch (e: BadRequestException) {
            assertEquals(listOf("short"), waitingOnServer())
            assertEquals("short", cached().single().message)
        }
    }
}
