package coil.util

import android.content.ClipData
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.toClipEntry

/**
 * The app's clipboard helper (the minifier moved it into this package; it is not Coil code): puts
 * [text] on the clipboard as plain text.
 */
object c {
    @JvmStatic
    suspend fun e(clipboard: Clipboard, text: String) {
        clipboard.setClipEntry(ClipData.newPlainText("text", text).toClipEntry())
    }
}

/** The same helper as an extension, as the Compose screens call it. */
suspend fun Clipboard.e(text: String) = c.e(this, text)
