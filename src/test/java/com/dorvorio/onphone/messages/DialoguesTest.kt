/*
 * Exercises messaging end to end against the server. Each test creates server users and signs one
 * in through a Koin container that is built fresh before every test and stopped after it. It then
 * acts through the Sms, SupportChat, GetDialogues and related use cases, and checks the result
 * from the server or from the other user's side. Tests send as one user and then sign in as the
 * recipient before reading, so one container plays both sides in turn. Badge clearing is the
 * exception: it is checked against the local database alone, with no server user.
 */
package com.dorvorio.onphone.messages

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.data.database.model.NumberEntity
import com.dorvorio.onphone.data.repository.CredentialsRepository
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import com.dorvorio.onphone.domain.exception.SendMessageErrorCode
import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.usecase.FlowMessages
import com.dorvorio.onphone.domain.usecase.GetDialogues
import com.dorvorio.onphone.domain.usecase.Sms
import com.dorvorio.onphone.domain.usecase.SupportChat
import com.dorvorio.onphone.domain.usecase.UpdateMessages
import com.dorvorio.onphone.domain.usecase.transformSendMessageException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import java.util.Date
import com.dorvorio.onphone.testing.ServerUser
import com.dorvorio.onphone.testing.ScreenHost

/**
 * Dialogues, sending and the support chat through the app's use cases and SmsRepository, against
 * stubs/server: what one user sends from a number reaches the user who holds the other number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialoguesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var koin: Koin
    /**
     * Getters resolve from Koin on each access, because koin is only assigned in setUp; an
     * initialiser would run before that and touch an uninitialised lateinit.
     */
    private val sms get() = koin.get<Sms>()
    private val messages get() = koin.get<IMessageRepository>()

    /**
     * Keeps only digits, so "+16505550100" becomes "16505550100", the form the scheduled-messages
     * path takes.
     */
    private fun digits(number: String) = number.filter(Char::isDigit)

    @Before
    fun setUp() {
        // Starts signed out so each test chooses which server user is signed in and when.
        koin = ScreenHost.join(context, signedIn = false)
    }

    @After
    fun tearDown() = ScreenHost.stop(koin)

    @Test
    fun smsToANumberAnotherUserHoldsLandsInThatUsersDialogue() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        a.signIn(koin)
        sms.text("Hello from A", b.number, a.numberId, null)

        b.signIn(koin)
        // Fetching from the server first fills what FlowMessages emits; the wait then takes the
        // first non-empty list within 5000 ms and expects exactly one message in it.
        koin.get<UpdateMessages>().execute(b.numberId, a.number)
        val received = withTimeout(5000) { koin.get<FlowMessages>().execute(b.numberId, a.number).first { it.isNotEmpty() } }.single()

        assertEquals("Hello from A", received.message)
        assertTrue(received.isIncoming)
        assertEquals(a.number, received.fromNumber)
    }

    @Test
    fun dialogueListShowsEachConversationWithItsLastMessage() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        a.signIn(koin)
        sms.text("first", b.number, a.numberId, null)
        sms.text("second", b.number, a.numberId, null)

        // Two sends to the same number must collapse into a single dialogue whose last message is
        // the later, outgoing one.
        val dialogue = withTimeout(5000) { koin.get<GetDialogues>().execute(a.numberId).first { it.isNotEmpty() } }.single()

        assertEquals(b.number, dialogue.number)
        assertEquals("second", dialogue.lastMessage)
        assertFalse(dialogue.isIncoming)
    }

    @Test
    fun aMessageScheduledForLaterWaitsOnTheServerUntilItsTime() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        // 15 * 60_000 ms is 900 000 ms, a quarter of an hour ahead of now.
        val at = Date(System.currentTimeMillis() + 15 * 60_000)
        a.signIn(koin)
        sms.text("in fifteen minutes", b.number, a.numberId, at)

        // Reads the sender's scheduled queue for B's number straight from the server, with the
        // number reduced to digits for the path.
        val waiting = a.get("/api/v1/users/numbers/${a.numberId}/scheduled-messages/${digits(b.number)}") as JSONArray
        assertEquals(1, waiting.length())
        assertEquals("in fifteen minutes", waiting.getJSONObject(0).getString("message"))
        // The server reports the send time in whole seconds, so the millisecond date is divided by
        // 1000 with truncation; for example 90 500 ms compares as 90.
        assertEquals(at.time / 1000, waiting.getJSONObject(0).getLong("shouldSendAt"))
        b.signIn(koin)
        // The recipient must see nothing yet, since the message is still waiting in the queue.
        assertTrue(messages.getMessagesFromApi(b.numberId, a.number).isEmpty())
    }

    @Test
    fun aSendDateAlreadyPastSendsAtOnce() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        a.signIn(koin)
        // A send date one minute in the past must be treated as an immediate send, so B sees it at
        // once.
        sms.text("late", b.number, a.numberId, Date(System.currentTimeMillis() - 60_000))

        b.signIn(koin)
        assertEquals(listOf("late"), messages.getMessagesFromApi(b.numberId, a.number).map { it.message })
    }

    @Test
    fun mmsPhotoReachesTheOtherUserAsAJpegFile() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        val photo = File(context.cacheDir, "photo.png").apply {
            // A 64 by 48 solid red bitmap written as PNG; PNG is lossless, so the quality value of
            // 100 has no effect.
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        a.signIn(koin)
        sms.textWithMedia(a.numberId, b.number, "a red square", Uri.fromFile(photo), MediaFileType.Image, null)

        b.signIn(koin)
        val received = messages.getMessagesFromApi(b.numberId, a.number).single()
        assertEquals("a red square", received.message)
        val bytes = URL(assertNotNull(received.fileUrl).let { received.fileUrl!! }).readBytes()
        // The PNG that was sent must come back as a file starting with the JPEG start-of-image
        // bytes FF D8.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), bytes.take(2))
    }

    @Test
    fun supportChatSendsTheQuestionAndShowsTheDesksAnswer() = runBlocking {
        val a = ServerUser.create()
        a.signIn(koin)
        val support = koin.get<SupportChat>()
        support.send("My number gets no texts")
        support.update()

        // Waits up to 5000 ms for an incoming message starting with "Ticket", the desk's answer.
        val chat = withTimeout(5000) { support.flow().first { list -> list.any { it.isIncoming && it.text.startsWith("Ticket") } } }
        assertTrue(chat.any { !it.isIncoming && it.text == "My number gets no texts" })
        // The answer must quote the question, so it is tied to this send.
        assertTrue(chat.single { it.text.startsWith("Ticket") }.text.contains("My number gets no texts"))
    }

    @Test
    fun refusedSendsBecomeTheDialoguesErrorCodes() = runBlocking {
        val a = ServerUser.create()
        a.signIn(koin)
        // The test expects "+1234" to be refused as a number that cannot receive SMS.
        assertEquals(SendMessageErrorCode.CANNOT_SEND_SMS, refusal { sms.text("hi", "+1234", a.numberId, null) })
        // 1601 characters, which the test expects the server to refuse as too long.
        assertEquals(SendMessageErrorCode.MESSAGE_TOO_LONG, refusal { sms.text("x".repeat(1601), "+14155550199", a.numberId, null) })
    }

    /**
     * Returns a code only when send throws and the mapping then throws SendMessageException; any
     * other exception from the mapping propagates, and a send that succeeds fails the test.
     */
    private suspend fun refusal(send: suspend () -> Unit): SendMessageErrorCode {
        try {
            send()
        } catch (e: Exception) {
            try {
                e.transformSendMessageException()
            } catch (mapped: SendMessageException) {
                return mapped.code
            }
        }
        fail("the server took the message")
        // fail always throws, but Kotlin types it as returning Unit; error gives the function the
        // Nothing ending its return type needs.
        error("unreachable")
    }

    @Test
    fun aDialogueIsUnreadUntilReadAndStaysReadWhileItsLastMessageIsTheSame() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        val dialogues = koin.get<GetDialogues>()
        a.signIn(koin)
        sms.text("one", b.number, a.numberId, null)
        b.signIn(koin)
        // Reads the local cache only, with no server call, and expects exactly one dialogue in it.
        suspend fun cached() = dialogues.execute(b.numberId, fromCacheOnly = true).first().single()

        // Each check follows an update, so the read state comes from a fresh server load rather
        // than only from local state.
        dialogues.update(b.numberId)
        assertFalse(cached().isRead)
        dialogues.readMessage(b.numberId, a.number)
        dialogues.update(b.numberId)
        assertTrue(cached().isRead)

        // Switches back to A to send a second message; the new last message must make the dialogue
        // unread again.
        a.signIn(koin)
        Thread.sleep(1100) // the server's clock counts seconds
        sms.text("two", b.number, a.numberId, null)
        b.signIn(koin)
        dialogues.update(b.numberId)
        assertFalse(cached().isRead)
    }

    @Test
    fun openingADialogueClearsItsSmsBadgesBothWaysAndNoOther() = runBlocking {
        val db = koin.get<AppDatabase>()
        // A selected number with id "7" whose value, +14155550107, is the owner side of two of the
        // badges below.
        db.numbersDao().insertNumbers(arrayListOf(NumberEntity(
            "7", "twilio", "+14155550107", NumberType.MOBILE, false, "US", null, null, true, true, null,
            true, Date(0), null, false, false, true, false, isBusinessHoursEnabled = false, businessHours = null, isSelected = true
        )))
        val badges = db.badgesDao()
        withContext(Dispatchers.IO) {
            // Badges run between the two numbers in both directions (2 and 1), plus a third to
            // another contact (4).
            badges.insertInTransaction(BadgesEntity("+14155550107", "+16505550100", 2, true))
            badges.insertInTransaction(BadgesEntity("+16505550100", "+14155550107", 1, true))
            badges.insertInTransaction(BadgesEntity("+14155550107", "+16505550199", 4, true))
        }

        // Clearing for number id "7" and contact +16505550100 must remove both badges between that
        // pair, in either direction, and leave only the count of 4.
        RemoveMessagesBadgeCount(badges, db.numbersDao()).execute("7", "+16505550100")

        assertEquals(listOf(4), badges.getAll().first().map { it.count })
    }

    @Test
    fun aDeletedMessageIsGoneFromTheConversation() = runBlocking {
        val a = ServerUser.create()
        val b = ServerUser.create()
        a.signIn(koin)
        sms.text("keep", b.number, a.numberId, null)
        sms.text("delete me", b.number, a.numberId, null)
        val doomed = messages.getMessagesFromApi(a.numberId, b.number).single { it.message == "delete me" }

        // Deletes by the server id read back just above, so only that one message goes.
        sms.delete(doomed.id)

        assertEquals(listOf("keep"), messages.getMessagesFromApi(a.numberId, b.number).map { it.message })
    }
}
