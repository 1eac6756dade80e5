/*
 * Feeds a picked picture and a picked document to their AI screens under Robolectric and checks
 * the answers the stub server gives. pick taps a screen's choose button, catches the activity the
 * screen started for a result, and answers it with RESULT_OK and a file URI as if the user had
 * chosen that file. The picture test also opens the helper sheet on the same activity, so the read
 * text has a chat to go to.
 */
package com.dorvorio.onphone.ai

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.dorvorio.onphone.testing.ScreenHost
import com.dorvorio.onphone.testing.ScreenHost.click
import com.dorvorio.onphone.testing.ScreenHost.texts
import com.dorvorio.onphone.testing.ScreenHost.type
import com.dorvorio.onphone.ui.fragment.ai.AiChatBottomSheetFragment
import com.dorvorio.onphone.ui.fragment.ai.AiDocMasterFragment
import com.dorvorio.onphone.ui.fragment.ai.AiRecognizeFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Text read in a picture (AiRecognizeFragment) and a picked document (AiDocMasterFragment) reach the AI chat of stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AiRecognizeAndDocumentTest {
    @Before
    fun failures() = ScreenHost.catchFailures()

    @After
    fun stop() {
        stopKoin()
        ScreenHost.assertNoFailures()
    }

    /** The text of a picked picture goes to the helper sheet as a hidden question, and the screen closes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun textReadInAPictureIsAskedInTheHelperChat() {
        ScreenHost.signIn("16505550795")
        val activity = ScreenHost.show(AiRecognizeFragment()) as FragmentActivity
        AiChatBottomSheetFragment().show(activity.supportFragmentManager, "ai_helper")
        ScreenHost.settle()
        // The picture holds "Total 20+22" as a 240 by 240 QR code, each module drawn as one black
        // or white pixel; native graphics mode makes these real pixels when the bitmap is written
        // as PNG.
        val matrix = QRCodeWriter().encode("Total 20+22", BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val picture = File(activity.cacheDir, "note.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        pick(activity, "Choose a picture", picture)
        click(activity, "Read the text")
        // The answer "20+22 = 42." can only show once the read text has reached the sheet's chat.
        repeat(100) { if (texts(activity).none { it.startsWith("20+22 = 42.") }) ScreenHost.settle() }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.any { it.startsWith("20+22 = 42.") })
        // Neither the read text nor the screen's button remains: the question stays hidden and the
        // picture screen has closed.
        assertFalse(texts.toString(), "Total 20+22" in texts || "Read the text" in texts)
    }

    /** A question about a picked document opens the chat, whose answer speaks of the document. */
    @Test
    fun aQuestionAboutAPickedDocumentIsAnsweredInTheChat() {
        ScreenHost.signIn("16505550796")
        val activity = ScreenHost.show(AiDocMasterFragment())
        // Seven words: Penguins, live, in, Antarctica, Penguins, swim, well, the count the answer
        // must name.
        val document = File(activity.cacheDir, "notes.txt").apply { writeText("Penguins live in Antarctica. Penguins swim well.") }
        pick(activity, "Choose a document", document)
        // The picked file's name showing means the document was taken before the question is
        // typed.
        repeat(100) { if (texts(activity).none { it.startsWith("notes.txt") }) ScreenHost.settle() }
        type(activity, "What do penguins eat?")
        click(activity, "Ask")
        repeat(100) { if (texts(activity).none { it.contains("The document has") }) ScreenHost.settle() }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.contains("What do penguins eat?"))
        assertTrue(texts.toString(), texts.any { it.contains("The document has 7 words; it speaks of penguins.") })
    }

    private fun pick(activity: Activity, button: String, file: File) {
        click(activity, button)
        // The picker is the next activity the screen started for a result; its own intent goes
        // back with RESULT_OK and the file's URI.
        val picker = ScreenHost.await("the picker") { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        ScreenHost.settle()
    }
}
