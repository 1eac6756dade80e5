/*
 * Checks a picked audio file before upload and describes it as an UploadFileStatus. It reads the
 * display name and size from the content resolver and rejects files of 50 MB or more. It then
 * reads the duration with MediaMetadataRetriever and rejects anything over 300 seconds, putting
 * the formatted duration in the size field. A missing name or size, or any throwable, gives null,
 * while a failed duration read only skips the duration check.
 */
package com.dorvorio.onphone.data.repository

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import com.dorvorio.onphone.domain.model.ai.UploadFileStatus
import unnamed.FileSizeConstants
import unnamed.Logger
import com.dorvorio.onphone.utils.extensions.formatDuration

@Suppress("TooGenericExceptionCaught")
internal suspend fun uploadAudioFile(repo: FileRepository, uri: Uri): UploadFileStatus? {
    var fileName: String? = null
    var fileSize: String? = null
    try {
        repo.context.contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0) {
                    val name = cursor.getString(nameIndex)
                    fileName = name
                }

                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (!cursor.isNull(sizeIndex)) {
                    val sizeInBytes = cursor.getString(sizeIndex).toLong()
                    fileSize = Formatter.formatFileSize(repo.context, sizeInBytes)
                    // Uses the same conversion as for documents but with a 50 MB limit, and
                    // returning inside use still closes the cursor.
                    val sizeMb = sizeInBytes.toFloat() /
                        (FileSizeConstants.BYTES_PER_KB * FileSizeConstants.BYTES_PER_KB)
                    if (sizeMb >= 50) {
                        return UploadFileStatus(
                            uri = uri,
                            name = fileName,
                            size = fileSize,
                            error = UploadFileStatus.UploadError.EXCEEDS_ALLOWED_SIZE,
                        )
                    }
                }
            }
        }
        // Without both a name and a size the file is not reported at all.
        val name = fileName ?: return null
        val size = fileSize ?: return null

        val duration = try {
            val duration = MediaMetadataRetriever().use { mediaMetadataRetriever ->
                mediaMetadataRetriever.setDataSource(repo.context, uri)
                val time = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION,
                )
                time?.toLong()
            }
            // Metadata duration is in milliseconds, and integer division truncates, so 300,999 ms
            // becomes 300 and passes.
            duration?.div(1000)
        } catch (e: Exception) {
            // Any retriever failure leaves duration null, which lets the file through.
            Logger.logException(e)
            null
        }

        // Anything longer than 300 seconds is rejected with the same size error code as an
        // oversized file.
        if (duration != null && duration > 300L) {
            return UploadFileStatus(
                uri = uri,
                name = name,
                size = formatDuration(duration),
                error = UploadFileStatus.UploadError.EXCEEDS_ALLOWED_SIZE,
            )
        }

        return UploadFileStatus(
            uri = uri,
            name = name,
            size = size,
        )
    } catch (e: Throwable) {
        Logger.logException(e)
        return null
    }
}
