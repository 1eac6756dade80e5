package com.dorvorio.onphone.ai

import android.Manifest
import android.app.AlertDialog
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.ai.AiVoiceCloningFragment
import androidx.core.content.FileProvider
import java.io.File
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

/** Voice cloning (AiVoiceCloningFragment): a recorded sample re-spoken in a chosen voice by stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AiVoiceCloningScreenTest {
    @Before
    fun setUp() {
        ScreenHost.catchFailures()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone: a tone, in real time.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInShorts / 16L)
                for (i in 0 until sizeInShorts) audioData[offsetInShorts + i] = (8000 * sin(i / 10.0)).toInt().toShort()
                return sizeInShorts
            }
        })
        // The recording as the app's file provider hands it out. Robolectric cannot close a
        // provider's file descriptor under Java 17's module rules (java.io is not opened to it),
        // so the test hands the same file's bytes to the content resolver.
        val app = RuntimeEnvironment.getApplication()
        // FileProvider keeps the roots it first read; each test has a data folder of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val sample = File(app.cacheDir, "my_voice.wav")
        shadowOf(app.contentResolver).registerInputStreamSupplier(
            FileProvider.getUriForFile(app, "${app.packageName}.fileprovider", sample),
        ) { sample.inputStream() }
    }

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** A subscriber records a sample and has it spoken in the Robot's voice; the speech joins their speeches. */
    @Test
    fun aRecordedSampleIsReSpokenInTheChosenVoice() {
        ScreenHost.signIn("16505550741")
        val koin = GlobalContext.get()
        koin.get<BillingRepository>()
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        val activity = ScreenHost.show(AiVoiceCloningFragment())
        ScreenHost.waitFor("the voices") { "Robot" in texts(activity) }
        click(activity, "Robot")
        click(activity, "Record")
        Thread.sleep(300)
        click(activity, "Stop")
        ScreenHost.waitFor("the sample") { texts(activity).any { it.startsWith("my_voice.wav") } }
        click(activity, "Generate")
        ScreenHost.waitFor("the speech") { "The speech is ready" in texts(activity) }
        val speech = runBlocking { koin.get<SpeechRepository>().voicesFlow().first() }.single()
        assertEquals("Robot", speech.voice)
    }

    /** Without a subscription the server refuses: the screen offers going pro and no speech is made. */
    @Test
    fun anUnpaidUserIsOfferedGoingPro() {
        ScreenHost.signIn("16505550742")
        val activity = ScreenHost.show(AiVoiceCloningFragment())
        ScreenHost.waitFor("the voices") { texts(activity).any { it.endsWith("Narrator") } }
        click(activity, "Record")
        Thread.sleep(200)
        click(activity, "Stop")
        ScreenHost.waitFor("the sample") { texts(activity).any { it.startsWith("my_voice.wav") } }
        click(activity, "Generate")
        val dialog = ScreenHost.await("the go-pro offer") { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(shadowOf(dialog).title.toString() == "Go Pro")
        assertTrue("The speech is ready" !in texts(activity))
        assertTrue(runBlocking { koin().get<SpeechRepository>().voicesFlow().first() }.isEmpty())
    }

    private fun koin() = GlobalContext.get()
}
