package com.dorvorio.onphone.ai

import android.Manifest
import android.app.Activity
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.ai.AiChatFragment
import com.dorvorio.onphone.ui.fragment.ai.RECOGNIZE_IMAGE_RESULT
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast

/** The full-screen AI chat (AiChatFragment) over the AI service of stubs/server, driven through its Compose nodes. */
@RunWith(RobolectricTestRunner::class)
class AiChatScreenTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    @Test
    fun aQuestionIsAnsweredFromTheServer() {
        ScreenHost.signIn("16505550711")
        val activity = ScreenHost.show(AiChatFragment())
        ask(activity, "What is 6*7?")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.contains("What is 6*7?"))
        assertTrue(texts.toString(), texts.any { it.startsWith("6*7 = 42.") && "asked" in it })
    }

    /** A picture attached to a question is sent with it: the answer speaks of its size. */
    @Test
    fun anAttachedPictureIsSentWithTheQuestion() {
        ScreenHost.signIn("16505550718")
        val activity = ScreenHost.show(AiChatFragment())
        val picture = java.io.File(activity.cacheDir, "dot.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(3, 2, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        click(activity, "Add photo")
        val picker = ScreenHost.await("the picker") { org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult }
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(picture)))
        ScreenHost.settle()
        ask(activity, "What is in it?")
        val texts = texts(activity)
        assertTrue(texts.toString(), "Attachment" in texts && texts.any { "Picture 1: 3x2 pixels" in it })
    }

    /** Text recognized in a picture goes to the assistant as a hidden question: only the answer shows. */
    @Test
    fun recognizedTextIsAskedWithoutShowingIt() {
        ScreenHost.signIn("16505550715")
        val activity = ScreenHost.show(AiChatFragment()) as androidx.fragment.app.FragmentActivity
        activity.supportFragmentManager.setFragmentResult(
            "recognize_image_request_key_assistant", androidx.core.os.bundleOf(RECOGNIZE_IMAGE_RESULT to "Total 12+30"),
        )
        repeat(100) { if (texts(activity).none { it.startsWith("12+30 = 42.") }) ScreenHost.settle() }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("12+30 = 42.") })
        assertFalse(texts.toString(), texts.contains("Total 12+30"))
    }

    /** The second message goes to the chat the server made for the first, which then holds both exchanges. */
    @Test
    fun aFollowUpContinuesTheServersChat() {
        val token = ScreenHost.signIn("16505550712")
        val activity = ScreenHost.show(AiChatFragment())
        ask(activity, "What is 2+3?")
        ask(activity, "And 4*5?")
        assertTrue(texts(activity).any { it.startsWith("4*5 = 20.") })
        val chats = get("/ai/v1/chats", token)
        assertEquals(chats, 1, Regex("\"id\":").findAll(chats).count())
        val messages = get("/ai/v1/chats/" + Regex("\"id\": ?(\\d+)").find(chats)!!.groupValues[1] + "/messages", token)
        assertEquals(messages, 4, Regex("\"role\":").findAll(messages).count())
    }

    /** A chat the server no longer holds: the answer is marked as not received and the error is shown. */
    @Test
    fun aServerErrorMarksTheAnswerAsNotReceived() {
        val token = ScreenHost.signIn("16505550713")
        val activity = ScreenHost.show(AiChatFragment())
        ask(activity, "What is 1+1?")
        request("DELETE", "/ai/v1/chats", token)
        ask(activity, "What is 2+2?")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.contains("The answer did not arrive"))
        assertFalse(texts.toString(), texts.any { it.startsWith("2+2 = 4.") })
        // The failure itself is reported on the screen as well.
        assertTrue(texts.toString(), texts.contains("Msg internal error"))
    }

    /** Without a subscription the server answers ten messages a day; the next one offers going pro. */
    @Test
    fun anUnpaidUserIsOfferedGoingProAfterTheFreeMessages() {
        ScreenHost.signIn("16505550714")
        val activity = ScreenHost.show(AiChatFragment())
        repeat(10) { ask(activity, "What is $it+1?") }
        assertFalse(texts(activity).contains("Go Pro"))
        ask(activity, "What is 9*9?")
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.contains("Go Pro"))
        assertFalse(texts.toString(), texts.any { it.startsWith("9*9 = 81.") })
    }

    /** Speech the server made, played into the microphone while recording, is heard back into the input. */
    @Test
    fun aRecordedQuestionIsTranscribedIntoTheInput() {
        val token = ScreenHost.signIn("16505550716")
        runBlocking { GlobalContext.get().run { get<BillingRepository>(); get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) } }
        val url = JSONObject(StubServer.call("POST", "ai/v1/speech", """{"text":"what is two plus two","voice":"voice-en-GB"}""", token).second).getString("audioUrl")
        val wav = ByteBuffer.wrap(URL(url).readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val speech = ShortArray(wav.getInt(40) / 2) { wav.getShort(44 + 2 * it) }
        val activity = ScreenHost.show(AiChatFragment())
        record(activity, speech)
        ScreenHost.waitFor("the transcription") { "what is two plus two" in texts(activity) }
        assertTrue(texts(activity).contains("Record"))
    }

    /** A recording the server cannot make out (silence) is reported. */
    @Test
    fun aRecordingWithoutSpeechIsReported() {
        ScreenHost.signIn("16505550717")
        val activity = ScreenHost.show(AiChatFragment())
        record(activity, ShortArray(4000))
        ScreenHost.waitFor("the report") { ShadowToast.getTextOfLatestToast() == "The recording could not be made out" }
    }

    /** Plays [speech] (8 kHz) into the microphone, which records at 16 kHz (each second sample in between), in real time. */
    private fun record(activity: Activity, speech: ShortArray) {
        var at = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInShorts / 16L)
                for (i in 0 until sizeInShorts) {
                    val n = at++ / 2
                    audioData[offsetInShorts + i] = if (at % 2 == 1) speech.getOrElse(n) { 0 } else ((speech.getOrElse(n) { 0 } + speech.getOrElse(n + 1) { 0 }) / 2).toShort()
                }
                return sizeInShorts
            }
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        click(activity, "Record")
        ScreenHost.waitFor("the speech played") { at > 2 * speech.size }
        click(activity, "Stop")
    }

    /** Types [question], sends it, and waits until the answer has arrived (the input is enabled again). */
    private fun ask(activity: Activity, question: String) {
        type(activity, question)
        click(activity, "Send")
        repeat(100) { if ("Answering…" in texts(activity)) ScreenHost.settle() }
        ScreenHost.settle()
    }

    private fun get(path: String, token: String) = request("GET", path, token)

    private fun request(method: String, path: String, token: String): String {
        val connection = URL(StubServer.baseUrl.trimEnd('/') + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
