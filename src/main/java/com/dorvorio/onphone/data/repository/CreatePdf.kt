/*
 * Builds a PDF from the single uri with createPdfDoc, writes it to a temp file under
 * cacheDir/temp, and returns a FileProvider content uri for that file.
 */
package com.dorvorio.onphone.data.repository

import android.net.Uri
import androidx.core.content.FileProvider
import com.dorvorio.onphone.utils.createPdfDoc
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import java.io.File

internal suspend fun createPdf(repo: FileRepository, uris: Uri): Uri {
    val data = createPdfDoc(repo.context, listOf(uris))
    // With a null suffix, createTempFile ends the name in .tmp.
    val file = File.createTempFile("doc", null, File(repo.context.cacheDir, "temp"))
    file.outputStream().use { it.write(data) }
    val provider = repo.context.fileProviderAuthority()
    return FileProvider.getUriForFile(repo.context, provider, file)
}
