/*
 * Handles conversion results the same way as the numbered callback, except that the converted Uri
 * is sent with a null number, so no recipient is fixed here.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import com.dorvorio.onphone.utils.TextUriCallback

internal class ConversionCallbackNoNumber(
    private val model: DialogueViewModel,
    private val mediaFile: DialogueViewModel.MediaFile,
) : TextUriCallback {

    override fun onTextSelected(text: String) {

        model.devLogs.addLog("on error converting video: $text")
        model.loadingState.value = false
        model.resetUiState()

    }

    override fun onUriSelected(uri: Uri) {

        model.sendSmsWithMedia(null, uri, mediaFile.mediaType)
    }
}
