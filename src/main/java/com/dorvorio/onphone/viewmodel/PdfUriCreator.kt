/*
 * Renders the given URI into PDF bytes with createPdfDoc, writes them to a new temp file under the
 * cache's temp folder, and returns a FileProvider content URI for that file.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.core.content.FileProvider
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import com.dorvorio.onphone.utils.createPdfDoc
import java.io.File
import java.io.FileOutputStream

internal class PdfUriCreator(
    private val viewModel: DialogueViewModelV2,
    private val uri: Uri
) {
    suspend fun create(): Uri {
        val context = viewModel.application
        val pdfFile = createPdfDoc(context, listOf(uri))
        val dirFile = File(viewModel.application.cacheDir, "temp")
        // The cache temp directory must already exist, because createTempFile throws IOException
        // otherwise.
        val tempFile = File.createTempFile("doc", null, dirFile)
        FileOutputStream(tempFile).use {
            it.write(pdfFile)
        }
        return FileProvider.getUriForFile(context, context.fileProviderAuthority(), tempFile)
    }
}
