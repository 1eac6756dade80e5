/*
 * Drives the text-to-speech screen under Robolectric against the stub server, once with a
 * subscription bought through SendPurchase and once without. Both tests wait until a voice shows
 * as chosen, type a text and tap Generate; the paid run then names the speech in an AlertDialog
 * and reads it back from SpeechRepository, while the unpaid run expects the go-pro offer and no
 * speech.
 */
package com.dorvorio.onphone.ai

import android.app.AlertDialog
import android.widget.EditText
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.data.repository.ai.SpeechRepository
import com.dorvorio.onphone.domain.usecase.SendPurchase
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.testing.StubServer
import com.dorvorio.onphone.ui.fragment.ai.AiTextToSpeechFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The text-to-speech screen (AiTextToSpeechFragment) over the AI speech service of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AiTextToSpeechScreenTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** A subscriber generates a speech of a typed text and saves it under a name of their own. */
    @Test
    fun aSpeechIsGeneratedAndSavedUnderAName() {
        ScreenHost.signIn("16505550731")
        val koin = GlobalContext.get()
        koin.get<BillingRepository>()
        // Sends a purchase of product "2002" with the stub server's paid token, so the server
        // accepts speech requests from this account.
        runBlocking { koin.get<SendPurchase>().execute("2002", StubServer.paidToken("2002")) }
        val activity = ScreenHost.show(AiTextToSpeechFragment())
        // A text starting with "✓ " marks the chosen voice.
        ScreenHost.waitFor("a chosen voice") { texts(activity).any { it.startsWith("✓ ") } }
        type(activity, "Hello there")
        click(activity, "Generate")
        ScreenHost.waitFor("the speech") { "The speech is ready" in texts(activity) }
        click(activity, "Save")
        val dialog = ScreenHost.await("the name dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The name field is found by walking the dialog's view tree with findEdit.
        val field = ScreenHost.await("the name field") { findEdit(dialog.window!!.decorView) }
        field.setText("Greeting")
        ScreenHost.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // Waits for exactly one stored speech, and only if it is named "Greeting"; a list of any
        // other size yields null.
        val speech = ScreenHost.await("the named speech") {
            runBlocking { koin.get<SpeechRepository>().voicesFlow().first() }.singleOrNull()?.takeIf { it.name == "Greeting" }
        }
        assertEquals("Hello there", speech.text)
    }

    /** Without a subscription the server refuses the speech: the screen offers going pro and shows no speech. */
    @Test
    fun anUnpaidUserIsOfferedGoingPro() {
        // No purchase is sent, so this account has no subscription.
        ScreenHost.signIn("16505550732")
        val activity = ScreenHost.show(AiTextToSpeechFragment())
        ScreenHost.waitFor("a chosen voice") { texts(activity).any { it.startsWith("✓ ") } }
        type(activity, "Hello")
        click(activity, "Generate")
        ScreenHost.waitFor("the go-pro offer") { "Go Pro" in texts(activity) }
        assertFalse(texts(activity).contains("The speech is ready"))
    }

    /**
     * Searches depth first, child by child, for the first EditText under view, and gives null when
     * there is none.
     */
    private fun findEdit(view: android.view.View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEdit(view.getChildAt(it)) }
        else -> null
    }
}
