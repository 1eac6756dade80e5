package com.dorvorio.onphone.data.repository

import android.content.Context
import android.media.MediaMetadataRetriever
import com.dorvorio.onphone.domain.model.MediaFileMetadata
import com.dorvorio.onphone.domain.repository.media.IFileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.net.HttpURLConnection
import java.net.URL

/**
 * Files the app sends or receives. Only the members its callers in the build use are here; the
 * media helpers of data/repository (compress, PDF, downloads) take it as their receiver.
 */
class FileRepository(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : IFileRepository {

    /** The picked or recorded audio [uri] with its name and size, or its error; null when it cannot be read. */
    suspend fun uploadFile(uri: android.net.Uri): com.dorvorio.onphone.domain.model.ai.UploadFileStatus? =
        kotlinx.coroutines.withContext(ioDispatcher) { uploadAudioFile(this@FileRepository, uri) }

    /** The picked document [uri] with its name and size, and its text in a temp file; or its error. */
    suspend fun upload(uri: android.net.Uri): com.dorvorio.onphone.domain.model.ai.UploadFileContent = parseDocumentContent(this, uri)

    /** Size from the server's Content-Length; duration for audio and video that the retriever reads. */
    override fun retrieveFileMetadata(url: String): MediaFileMetadata {
        val size = runCatching {
            (URL(url).openConnection() as HttpURLConnection).run {
                requestMethod = "HEAD"
                try {
                    contentLengthLong.takeIf { it >= 0 }
                } finally {
                    disconnect()
                }
            }
        }.getOrNull()
        val duration = runCatching {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(url, emptyMap())
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                } finally {
                    release()
                }
            }
        }.getOrNull()
        return MediaFileMetadata(fileSizeBytes = size, audioDurationMs = duration)
    }
}
