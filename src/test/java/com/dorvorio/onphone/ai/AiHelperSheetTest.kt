/*
 * Drives the helper chat sheet and a new-chat screen under Robolectric against the stub server,
 * then checks the screen texts and the chats the server or the device database holds. Each test
 * signs in, hosts a screen through ScreenHost and waits by settling up to 100 times until an
 * expected answer shows. helperChatElsewhere seeds a helper chat straight on the server, so a test
 * can see whether the app goes on with it or makes another.
 */
package com.dorvorio.onphone.ai

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dorvorio.onphone.domain.model.ai.AiChatCreateParams
import com.dorvorio.onphone.domain.model.ai.AiChatInputType
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.ai.AiChatBottomSheetFragment
import com.dorvorio.onphone.ui.fragment.ai.AiChatFragment
import com.dorvorio.onphone.ui.fragment.ai.RECOGNIZE_IMAGE_RESULT
import com.dorvorio.onphone.viewmodel.ai.AiChatViewModel
import org.json.JSONObject
import com.dorvorio.onphone.data.database.dao.AiChatDao
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The in-app helper chat: AiChatBottomSheetFragment over the AI service of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AiHelperSheetTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        // Stops the global Koin context so no object graph outlives this test, before the failures
        // ScreenHost collected are checked.
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** The helper chat the user had on another device comes from the server into the sheet, and goes on there. */
    @Test
    fun theSheetContinuesTheHelperChatTheServerHolds() {
        // The returned token authorizes the direct stub-server calls below; the chat counts
        // asserted later assume this account starts with none.
        val token = ScreenHost.signIn("16505550791")
        helperChatElsewhere(token, "What is 5*5?")
        // An empty Fragment is shown only to get a hosting FragmentActivity whose
        // supportFragmentManager can show the sheet.
        val activity = ScreenHost.show(Fragment()) as FragmentActivity
        AiChatBottomSheetFragment().show(activity.supportFragmentManager, "ai_helper")
        // Each of up to 100 rounds settles only while no text starts with "5*5 = 25.", so the wait
        // ends in effect once the answer shows, and the assertion below lists the texts if it
        // never does.
        repeat(100) { if (texts(activity).none { it.startsWith("5*5 = 25.") }) ScreenHost.settle() }
        assertTrue(texts(activity).toString(), texts(activity).contains("What is 5*5?"))

        ask(activity, "And 6*6?")
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("6*6 = 36.") })
        // Exactly one chat on the server means the sheet went on with the seeded helper chat
        // rather than opening another.
        val chats = JSONObject(StubServer.call("GET", "ai/v1/chats", token = token).second).getJSONArray("data")
        assertEquals(chats.toString(), 1, chats.length())
        // Four messages: the seeded question and its answer, then "And 6*6?" and its answer.
        val messages = StubServer.call("GET", "ai/v1/chats/${chats.getJSONObject(0).getLong("id")}/messages", token = token).second
        assertEquals(messages, 4, JSONObject(messages).getJSONArray("data").length())
    }

    /** A helper chat the device already holds is not stored again when the sheet opens once more. */
    @Test
    fun reopeningTheSheetShowsTheHelperChatOnce() {
        ScreenHost.signIn("16505550794")
        val activity = ScreenHost.show(Fragment()) as FragmentActivity
        val first = AiChatBottomSheetFragment()
        first.show(activity.supportFragmentManager, "ai_helper")
        ScreenHost.settle()
        ask(activity, "What is 2*2?")
        first.dismissNow()
        AiChatBottomSheetFragment().show(activity.supportFragmentManager, "ai_helper")
        repeat(100) { if (texts(activity).none { it.startsWith("2*2 = 4.") }) ScreenHost.settle() }
        // One more settle after the answer shows, so a duplicate that loads late is on screen
        // before the counts are taken.
        ScreenHost.settle()
        val texts = texts(activity)
        assertEquals(texts.toString(), 1, texts.count { it == "What is 2*2?" })
        assertEquals(texts.toString(), 1, texts.count { it.startsWith("2*2 = 4.") })
        // The first value of the DAO's observeAll flow is the chats stored on the device; one row
        // means the chat was not inserted again.
        val chats = runBlocking { ScreenHost.koin.get<AiChatDao>().observeAll().first() }
        assertEquals(chats.toString(), 1, chats.size)
    }

    /** Text recognized in a picture reaches the sheet's chat as a hidden question: only the answer shows. */
    @Test
    fun recognizedTextIsAskedInTheSheetWithoutShowingIt() {
        ScreenHost.signIn("16505550793")
        val activity = ScreenHost.show(Fragment()) as FragmentActivity
        AiChatBottomSheetFragment().show(activity.supportFragmentManager, "ai_helper")
        ScreenHost.settle()
        // Posts, on the activity's fragment manager, the result a picture-reading screen sends,
        // with the read text under RECOGNIZE_IMAGE_RESULT, for the open sheet to ask.
        activity.supportFragmentManager.setFragmentResult("recognize_image_request_key", bundleOf(RECOGNIZE_IMAGE_RESULT to "Total 20+22"))
        repeat(100) { if (texts(activity).none { it.startsWith("20+22 = 42.") }) ScreenHost.settle() }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("20+22 = 42.") })
        assertFalse(texts.toString(), texts.contains("Total 20+22"))
    }

    /** A chat opened for something else than the helper starts empty and makes a chat of its own. */
    @Test
    fun aChatOpenedForANewChatLeavesTheHelperChatAlone() {
        val token = ScreenHost.signIn("16505550792")
        helperChatElsewhere(token, "What is 7*7?")
        // HOME_EMPTY_CHAT create params make the screen start a new chat instead of the helper
        // chat.
        val chat = AiChatFragment().apply {
            arguments = bundleOf(AiChatViewModel.CREATE_PARAMS to AiChatCreateParams(type = AiChatInputType.HOME_EMPTY_CHAT))
        }
        val activity = ScreenHost.show(chat)
        ask(activity, "What is 8*8?")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("8*8 = 64.") })
        assertFalse(texts.toString(), texts.contains("What is 7*7?"))
        val chats = JSONObject(StubServer.call("GET", "ai/v1/chats", token = token).second).getJSONArray("data")
        // Two server chats: the seeded helper chat and the one this screen made.
        assertEquals(chats.toString(), 2, chats.length())
    }

    /** The user's helper chat as another device of theirs made it. */
    private fun helperChatElsewhere(token: String, question: String) {
        // The type "onphone-helper" makes this the account's helper chat on the server, with the
        // question as its first message.
        val body = JSONObject().put("model", "gpt-4o-mini").put("type", "onphone-helper").put("text", question)
        assertEquals(200, StubServer.call("POST", "ai/v1/chat", body.toString(), token).first)
    }

    /**
     * Types the question, taps Send and settles while "Answering…" is on screen, up to 100 rounds,
     * then once more so the answer is drawn; if the placeholder never shows, only that last settle
     * runs.
     */
    private fun ask(activity: Activity, question: String) {
        type(activity, question)
        click(activity, "Send")
        repeat(100) { if ("Answering…" in texts(activity)) ScreenHost.settle() }
        ScreenHost.settle()
    }
}
