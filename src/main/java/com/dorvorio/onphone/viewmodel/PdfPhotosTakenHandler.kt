/*
 * Turns a photo URI into a cached PDF off the main thread, then stores it as a Pdf-typed media
 * file in the photo or pdf slot of the view state, chosen by isPhotoMode.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import com.dorvorio.onphone.domain.model.MediaFile
import com.dorvorio.onphone.domain.model.MediaFileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PdfPhotosTakenHandler(
    private val viewModel: DialogueViewModelV2,
    private val pdfFileUri: Uri,
    private val isPhotoMode: Boolean
) {
    suspend fun run() {
        val pdf = withContext(Dispatchers.IO) {
            PdfUriCreator(viewModel, pdfFileUri).create()
        }
        // State is read only after the IO work returns, so the copy starts from the latest value.
        val state = viewModel.viewState.value
        val file = MediaFile(pdf, MediaFileType.Pdf)
        viewModel.viewState.value = if (isPhotoMode) {
            state.copy(photo = file)
        } else {
            state.copy(pdf = file)
        }
    }
}
