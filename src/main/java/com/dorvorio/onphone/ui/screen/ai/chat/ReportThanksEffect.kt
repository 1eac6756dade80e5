/*
 * Shows a thank-you message after a report by writing a snackbar message into shared state, then
 * tells the caller with ReportSent.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.ReportSent
import unnamed.SnackbarMessage

class ReportThanksEffect(
    private val context: Context,
    private val onReported: (AiChatUiEvent) -> Unit,
    private val messageState: MutableState<SnackbarMessage?>,
) {
    fun run() {
        // The string is resolved through the context at this point, and the new message replaces
        // any message already held in the state.
        messageState.value = SnackbarMessage(context.getString(R.string.thanks_report), 1)
        onReported(ReportSent)
    }
}
