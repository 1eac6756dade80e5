package com.dorvorio.onphone.viewmodel

import com.google.mlkit.vision.barcode.internal.AppHelpers

/**
 * Like convertAndSendToNumber, but the callback sends without a number.
 */
internal fun convertAndSendMedia(
    model: DialogueViewModel,
    mediaFile: DialogueViewModel.MediaFile,
) {

    // Converts the video and sends the result without a target number
    AppHelpers.convertVideo(
        model.devLogs,
        mediaFile.uri.toString(),
        model.application,
        ConversionCallbackNoNumber(
            model = model,
            mediaFile = mediaFile,
        )
    )
}
