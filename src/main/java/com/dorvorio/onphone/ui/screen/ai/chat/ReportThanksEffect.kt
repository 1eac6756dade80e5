package com.dorvorio.onphone.ui.screen.ai.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.R
import unnamed.ChatEvent
import unnamed.ReportSent
import unnamed.SnackbarMessage

class ReportThanksEffect(
    private val context: Context,
    private val onReported: (ChatEvent) -> Unit,
    private val messageState: MutableState<SnackbarMessage?>,
) {
    /**
     * Always shows the thanks snackbar, then reports ReportSent through the callback.
     */
    fun run() {
        messageState.value = SnackbarMessage(context.getString(R.string.thanks_report), 1)
        onReported(ReportSent)
    }
}
