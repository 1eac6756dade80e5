package com.dorvorio.onphone.data.repository

import android.net.Uri
import androidx.core.content.FileProvider
import com.dorvorio.onphone.utils.extensions.fileProviderAuthority
import java.io.File

/**
 * Writes [text] into a `parsed_*.txt` temp file under `cacheDir/temp` and returns
 * a [FileProvider] URI for it.
 */
internal suspend fun writeTempTextFile(repo: FileRepository, text: String): Uri {
    // mkdirs creates cacheDir/temp if needed, because createTempFile fails when the directory is
    // missing.
    val temp = File(repo.context.cacheDir, "temp").also { it.mkdirs() }
    val file = File.createTempFile("parsed_", ".txt", temp)
    // Uses explicit UTF-8 so the bytes do not depend on the platform default charset.
    file.outputStream().use { it.write(text.toByteArray(Charsets.UTF_8)) }
    return FileProvider.getUriForFile(
        repo.context,
        repo.context.fileProviderAuthority(),
        file,
    )
}
