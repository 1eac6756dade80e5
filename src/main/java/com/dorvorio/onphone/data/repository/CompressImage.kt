/*
 * Shrinks the image at a content uri when its byte count exceeds maxFileSize. It reads all bytes,
 * decodes them into a bitmap, passes that to compressImageInternal on the repository's default
 * dispatcher, and writes the returned bytes to a temp file in the external cache on the IO
 * dispatcher. The caller gets a file uri for that copy, or the original uri when the image is
 * already small enough or its stream cannot be opened. Any throwable raised inside is logged and
 * rethrown as ImageCompressionException.
 */
package com.dorvorio.onphone.data.repository

import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.dorvorio.onphone.data.exceptions.ImageCompressionException
import kotlinx.coroutines.withContext
import unnamed.DebugLogger
import unnamed.Logger
import unnamed.getDisplayName
import java.io.File

@Suppress("MagicNumber", "TooGenericExceptionCaught")
internal suspend fun compressImage(repo: FileRepository, uri: Uri, maxFileSize: Int): Uri {
    try {
        val mimeType = repo.context.contentResolver.getType(uri)
        val bytes = repo.context.contentResolver.openInputStream(uri).use { it?.readBytes() }
        // A null stream returns the input uri unchanged instead of failing.
        if (bytes == null) {
            Logger.logException(Exception("Can not open input stream")) { uri.toString() }
            return uri
        }
        val initialSize = bytes.size
        if (initialSize > maxFileSize) {
            val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val result = withContext(repo.defaultDispatcher) {
                compressImageInternal(repo, image, mimeType, maxFileSize, uri)
            }
            // Uses the display name up to its first dot, or reduced when there is no name; the
            // first 15 characters become the temp file prefix.
            val name = getDisplayName(repo.context, uri)?.substringBefore('.') ?: "reduced"
            // The extension comes from the MIME type through MimeTypeMap and falls back to webp.
            val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?: name.substringAfterLast('.', "webp")
            val tempFile = File.createTempFile("${name.take(15)}_", ".$extension", repo.context.externalCacheDir).apply {
                withContext(repo.ioDispatcher) {
                    saveImage(this@apply, result)
                }
            }
            return Uri.fromFile(tempFile)
        } else {
            DebugLogger.info("Skip compressImage because initial size = $initialSize")
            return uri
        }
    } catch (e: Throwable) {
        Logger.logException(e)
        throw ImageCompressionException()
    }
}
