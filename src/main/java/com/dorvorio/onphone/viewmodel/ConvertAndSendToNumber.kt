package com.dorvorio.onphone.viewmodel

import com.google.mlkit.vision.barcode.internal.AppHelpers

/**
 * The number is fixed in the callback, so every result goes to it.
 */
internal fun convertAndSendToNumber(
    model: DialogueViewModel,
    mediaFile: DialogueViewModel.MediaFile,
    number: String,
) {

    // Converts the video and sends the result to the given number
    AppHelpers.convertVideo(
        model.devLogs,
        mediaFile.uri.toString(),
        model.application,
        ConversionCallbackImpl(
            model = model,
            number = number,
            mediaFile = mediaFile,
        )
    )
}
