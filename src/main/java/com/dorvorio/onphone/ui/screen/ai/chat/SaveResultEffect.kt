package com.dorvorio.onphone.ui.screen.ai.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.R
import unnamed.ChatEvent
import unnamed.ImageSaveHandled
import unnamed.SaveResult
import unnamed.SnackbarMessage

class SaveResultEffect(
    private val saveResult: SaveResult,
    private val context: Context,
    private val onFinished: (ChatEvent) -> Unit,
    private val snackbarState: MutableState<SnackbarMessage?>,
) {
    fun run() {
        // Only a successful save shows a snackbar, but ImageSaveHandled is sent either way.
        if (saveResult.isSuccess()) {
            snackbarState.value = SnackbarMessage(context.getString(R.string.image_saved_success), 1)
        }
        onFinished(ImageSaveHandled)
    }
}
