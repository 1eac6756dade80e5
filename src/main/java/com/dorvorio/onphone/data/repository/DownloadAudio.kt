/*
 * Copies audio into a local file, either the one given or a new cacheDir file named with the
 * current millis and .mp3. For uris where isHttpUrl holds, the code fetches over a
 * Firebase-instrumented HttpURLConnection and copies only a 200 reply. Other status codes and any
 * exception are logged and rethrown. All other uris are read through the content resolver. A null
 * stream there leaves the file unwritten, but the file is still returned.
 */
package com.dorvorio.onphone.data.repository

import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import unnamed.Logger
import unnamed.isHttpUrl
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

@Suppress("NestedBlockDepth")
internal suspend fun downloadAudio(repo: FileRepository, file: File?, uri: Uri): File {
    val audioFile = file ?: File(repo.context.cacheDir, "${System.currentTimeMillis()}.mp3")
    if (uri.isHttpUrl()) {
        try {
            val url =
                (FirebasePerfUrlConnection.instrument(URL(uri.toString()).openConnection()) as HttpURLConnection)
            url.connect()
            // The connection is closed before throwing, so non-200 replies do not leave it open.
            if (url.responseCode != HttpURLConnection.HTTP_OK) {
                // abnormal status code handling
                url.disconnect()
                throw IOException("Unexpected response code ${url.responseCode}")
            }
            url.inputStream.use { input ->
                audioFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            url.disconnect()
        } catch (e: Exception) {
            Logger.logException(e)
            throw e
        }
    } else {
        repo.context.contentResolver.openInputStream(uri)?.use { input ->
            audioFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }

    return audioFile
}
