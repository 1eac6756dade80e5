/*
 * Handles a video conversion result for one recipient: a text result signals failure and resets
 * loading and UI state, while a Uri result is sent as media.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import com.dorvorio.onphone.utils.TextUriCallback

internal class ConversionCallbackImpl(
    private val model: DialogueViewModel,
    private val number: String,
    private val mediaFile: DialogueViewModel.MediaFile,
) : TextUriCallback {

    override fun onTextSelected(text: String) {

        model.devLogs.addLog("on error converting video: $text")
        model.loadingState.value = false
        model.resetUiState()

    }

    override fun onUriSelected(uri: Uri) {

        // The media type is taken from the source file, not from the converted Uri.
        model.sendSmsWithMedia(number, uri, mediaFile.mediaType)

    }
}
