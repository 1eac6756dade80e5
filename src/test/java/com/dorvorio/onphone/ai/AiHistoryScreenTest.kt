/*
 * Tests the AI history screen under Robolectric against the stub server: chats are first asked
 * through a new-chat AiChatFragment, or a speech is posted to the server directly, before
 * AiChatHistoryFragment is shown. Each test then taps buttons by their text and waits with
 * ScreenHost.waitFor for the list to change, covering renaming, deleting with the server's copy,
 * pin order and a speech's play sheet. newChat, ask and chatsOnServer are shared helpers; order
 * reads the chat titles as the screen lists them.
 */
package com.dorvorio.onphone.ai

import android.app.Activity
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.ai.AiChatFragment
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import androidx.core.os.bundleOf
import com.dorvorio.onphone.ui.fragment.ai.AiChatHistoryFragment
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The AI history (AiChatHistoryFragment) of chats held in the app's database, asked through the chat screen, and of speeches. */
@RunWith(RobolectricTestRunner::class)
class AiHistoryScreenTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        // Stops the global Koin context so this test's objects do not reach the next one.
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** A chat opened from the history is renamed in the rename dialog, and the history shows its new name. */
    @Test
    fun aChatIsRenamedFromTheHistory() {
        ScreenHost.signIn("16505550721")
        ask(ScreenHost.show(newChat()), "What is 3+4?")
        val history = ScreenHost.show(AiChatHistoryFragment())
        // Until renamed, a chat is listed under its first question.
        ScreenHost.waitFor("the chat in the history") { "What is 3+4?" in texts(history) }
        click(history, "Rename")
        ScreenHost.waitFor("the rename dialog") { "Save" in texts(history) }
        type(history, "Sums")
        click(history, "Save")
        // Done once no dialog is showing, a missing dialog included through the null-safe check,
        // and the new name is listed.
        ScreenHost.waitFor("the dialog closed and the new name") {
            ShadowDialog.getLatestDialog()?.isShowing != true && "Sums" in texts(history)
        }
        // The old title, the first question, is no longer listed.
        assertFalse(texts(history).contains("What is 3+4?"))
    }

    /** Deleting a chat in the history deletes the server's copy too. */
    @Test
    fun aDeletedChatIsGoneFromTheServer() {
        val token = ScreenHost.signIn("16505550722")
        ask(ScreenHost.show(newChat()), "What is 5+5?")
        // The chat is on the server before the history opens, so the later zero comes from the
        // delete.
        assertEquals(1, chatsOnServer(token))
        val history = ScreenHost.show(AiChatHistoryFragment())
        ScreenHost.waitFor("the chat in the history") { "What is 5+5?" in texts(history) }
        click(history, "Delete")
        ScreenHost.waitFor("the empty history") { "No chats yet" in texts(history) }
        // Deleting in the history also removed the server's chat.
        assertEquals(0, chatsOnServer(token))
    }

    /** A pinned chat goes before newer ones; unpinned, it goes back to its place. */
    @Test
    fun aPinnedChatComesFirst() {
        ScreenHost.signIn("16505550723")
        ask(ScreenHost.show(newChat()), "What is 1+2?")
        ask(ScreenHost.show(newChat()), "What is 2+2?")
        val history = ScreenHost.show(AiChatHistoryFragment())
        ScreenHost.waitFor("both chats") { texts(history).containsAll(listOf("What is 1+2?", "What is 2+2?")) }
        // Newest first before any pin: "What is 2+2?" was asked last.
        assertTrue(order(history).toString(), order(history) == listOf("What is 2+2?", "What is 1+2?"))
        ScreenHost.click(history, "Pin")
        // After pinning, the older chat "What is 1+2?" leads, so it is the pinned one.
        ScreenHost.waitFor("the pinned chat first") { order(history) == listOf("What is 1+2?", "What is 2+2?") }
        click(history, "Unpin")
        // Unpinning brings back the newest-first order.
        ScreenHost.waitFor("the chats by time again") { order(history) == listOf("What is 2+2?", "What is 1+2?") }
    }

    /** A speech made on the service shows in the history when it opens: played in its sheet, pinned, then deleted. */
    @Test
    fun aSpeechIsPlayedPinnedAndDeletedFromTheHistory() {
        val token = ScreenHost.signIn("16505550724")
        val koin = GlobalContext.get()
        koin.get<BillingRepository>()
        // Sends a purchase of product "2002" with the stub server's paid token for it, so the
        // account may make speeches.
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        // Makes the speech straight on the server with a bearer-token JSON POST of the text and
        // voice id, so the app learns of it only when the history loads.
        val made = URL(StubServer.baseUrl.trimEnd('/') + "/ai/v1/speech").openConnection() as HttpURLConnection
        made.requestMethod = "POST"
        made.doOutput = true
        made.setRequestProperty("Authorization", "Bearer $token")
        made.setRequestProperty("Content-Type", "application/json")
        made.outputStream.use { it.write("{\"text\":\"Good morning\",\"characterId\":\"voice-en-US\"}".toByteArray()) }
        assertEquals(200, made.responseCode)
        val history = ScreenHost.show(AiChatHistoryFragment())
        ScreenHost.waitFor("the speech in the history") { "Good morning" in texts(history) }
        click(history, "Listen")
        ScreenHost.waitFor("the play sheet") { "Close" in texts(history) }
        val speeches = koin.get<SpeechRepository>()
        // Exactly one speech is stored on the device, and opening its play sheet marks it as
        // opened.
        ScreenHost.waitFor("the speech marked opened") { runBlocking { speeches.voicesFlow().first() }.single().alreadyOpened }
        // The play sheet is closed before Pin and Delete are tapped in the list.
        click(history, "Close")
        click(history, "Pin")
        ScreenHost.waitFor("the pinned speech") { "Unpin" in texts(history) }
        click(history, "Delete")
        ScreenHost.waitFor("the empty history") { "No chats yet" in texts(history) }
    }

    /**
     * Every chat title here begins with "What is", so filtering on it keeps just the titles, in
     * screen order.
     */
    private fun order(activity: Activity) = texts(activity).filter { it.startsWith("What is") }

    /** Types [question], sends it, and waits until the answer has arrived. */
    /** A chat opened for a new conversation (without that, the chat is the helper's, which the history leaves out). */
    private fun newChat() = AiChatFragment().apply {
        arguments = bundleOf(AiChatViewModel.CREATE_PARAMS to AiChatCreateParams(type = AiChatInputType.HOME_EMPTY_CHAT))
    }

    /**
     * Settles while "Answering…" shows, up to 100 rounds, then once more so the answer is drawn.
     */
    private fun ask(activity: Activity, question: String) {
        type(activity, question)
        click(activity, "Send")
        repeat(100) { if ("Answering…" in texts(activity)) ScreenHost.settle() }
        ScreenHost.settle()
    }

    /**
     * Counts chats as the occurrences of "id": in the raw body of a GET of the chats list with the
     * bearer token, so the count holds while each chat carries one such key.
     */
    private fun chatsOnServer(token: String): Int {
        val connection = URL(StubServer.baseUrl.trimEnd('/') + "/ai/v1/chats").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return Regex("\"id\":").findAll(connection.inputStream.bufferedReader().use { it.readText() }).count()
    }
}
