/*
 * Handles the result of an image save: on success it posts a saved message to the snackbar state,
 * and in every case it then reports ImageSaveHandled.
 */
package com.dorvorio.onphone.ui.screen.ai.chat

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.ai.AiChatUiEvent
import com.dorvorio.onphone.ui.fragment.ai.ImageSaveHandled
import unnamed.ImageSaveResult
import unnamed.SnackbarMessage

class SaveResultEffect(
    private val saveResult: ImageSaveResult,
    private val context: Context,
    private val onFinished: (AiChatUiEvent) -> Unit,
    private val snackbarState: MutableState<SnackbarMessage?>,
) {
    fun run() {
        // A failed save leaves the snackbar state unchanged.
        if (saveResult.success) {
            snackbarState.value = SnackbarMessage(context.getString(R.string.image_saved_success), 1)
        }
        // This call sits outside the if, so the caller is notified even when the save failed.
        onFinished(ImageSaveHandled)
    }
}
