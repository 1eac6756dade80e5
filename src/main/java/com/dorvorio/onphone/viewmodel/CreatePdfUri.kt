/*
 * Renders the Uri into PDF bytes, saves them to a temp file in the cache and returns a
 * FileProvider Uri that points to it.
 */
package com.dorvorio.onphone.viewmodel

import android.net.Uri
import androidx.core.content.FileProvider
import com.dorvorio.onphone.utils.createPdfDoc
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import java.io.File
import java.io.FileOutputStream

internal suspend fun createPdfUri(
    model: DialogueViewModel,
    uri: Uri,
): Uri {

    val bytes = createPdfDoc(model.application, listOf(uri))

    // The temp folder under cacheDir must already exist or this throws; a null suffix gives the
    // file a .tmp name.
    val tempFile = File.createTempFile("doc", null, File(model.application.cacheDir, "temp"))
    FileOutputStream(tempFile).use { it.write(bytes) }

    val newUri: Uri = FileProvider.getUriForFile(
        model.application,
        model.application.fileProviderAuthority(),
        tempFile,
    )
    return newUri
}
