/*
 * Reads the whole stream at uri as text with Kotlin's default UTF-8 reader and closes it
 * afterwards. A stream that cannot be opened is logged and gives null.
 */
package com.dorvorio.onphone.data.repository

import android.net.Uri
import com.dorvorio.onphone.viewmodel.ErrorLogger

@Suppress("SpreadOperator")
internal suspend fun readTextFile(repo: FileRepository, uri: Uri): String? {
    val inputStream = repo.context.contentResolver.openInputStream(uri)
    return if (inputStream != null) {
        inputStream.bufferedReader().use { it.readText() }
    } else {
        ErrorLogger.logError("Unable to open input stream for URI: $uri")
        null
    }
}
