/*
 * Turns a picked document into an UploadFileContent. Metadata comes from the content resolver
 * first. Text is then extracted with the repository's PDF, office or raw extractor, chosen by MIME
 * type, and any text found is written to a file through writeTempTextFile on the IO dispatcher.
 * Name and size live in locals that are filled as they are read, so the early return and the
 * failure path still report whatever was found.
 */
package com.dorvorio.onphone.data.repository

import android.net.Uri
import android.provider.OpenableColumns
import android.text.format.Formatter
import com.dorvorio.onphone.domain.model.ai.UploadFileContent
import com.dorvorio.onphone.domain.model.ai.UploadFileStatus
import com.dorvorio.onphone.domain.utils.MimeType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import unnamed.FileSizeConstants
import unnamed.Logger

/**
 * Reads name and size and rejects files of 30 MB or more. Then extracts text by MIME type and
 * writes it to a temp file. When text is found, text holds that file's uri string. Any exception
 * other than cancellation yields TEXT_NOT_FOUND with null text.
 */
internal suspend fun parseDocumentContent(repo: FileRepository, uri: Uri): UploadFileContent {
    var parseContent: String? = null
    var error: UploadFileStatus.UploadError? = null
    var fileName: String? = null
    var fileSize: String? = null

    try {
        // 1. Read display name + size from the content resolver
        repo.context.contentResolver.query(uri, null, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A missing DISPLAY_NAME column leaves fileName null without failing.
                if (nameIndex >= 0) {
                    val name = cursor.getString(nameIndex)
                    fileName = name
                }

                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (!cursor.isNull(sizeIndex)) {
                    val sizeInBytes = cursor.getString(sizeIndex).toLong()
                    fileSize = Formatter.formatFileSize(repo.context, sizeInBytes)
                    // Divides bytes by BYTES_PER_KB squared, so the limit below means 30 ×
                    // BYTES_PER_KB² bytes or more.
                    val sizeMb = sizeInBytes.toFloat() /
                        (FileSizeConstants.BYTES_PER_KB * FileSizeConstants.BYTES_PER_KB)
                    if (sizeMb >= 30) {
                        // Returning inside use still closes the cursor.
                        return UploadFileContent(
                            UploadFileStatus(
                                uri = uri,
                                name = fileName,
                                size = fileSize,
                                error = UploadFileStatus.UploadError.EXCEEDS_ALLOWED_SIZE,
                            ),
                            null,
                        )
                    }
                }
            }
        }

        // 2. Resolve MIME type
        val mimeType = repo.context.contentResolver.getType(uri)
        // Matches the exact MIME string. An unknown or null type leaves supportedMime null and
        // falls through to raw text extraction.
        val supportedMime = MimeType.supportedTypes.firstOrNull { it.value == mimeType }

        // 3. Extract raw text
        val raw: String? = when (supportedMime) {
            MimeType.PDF -> repo.extractPdfText(uri)

            // RTF and the Word and Excel types share the office extractor.
            MimeType.RTF,
            MimeType.DOC,
            MimeType.DOCX,
            MimeType.XLS,
            MimeType.XLSX,
            -> repo.extractOfficeText(uri)

            else -> repo.extractRawText(uri)
        }

        // 4. Drop blank text
        parseContent = raw?.takeIf { it.isNotBlank() }

        // 5. Write to a temp file and get a FileProvider URI
        val textUri = parseContent?.let {
            withContext(repo.ioDispatcher) { writeTempTextFile(repo, it) }
        }

        // textUri is null only when no text survived. On success error stays null, so the status
        // carries no error.
        if (textUri == null) {
            error = UploadFileStatus.UploadError.TEXT_NOT_FOUND
        }

        return UploadFileContent(
            fileStatus = UploadFileStatus(
                uri = uri,
                name = fileName,
                size = fileSize,
                error = error,
            ),
            contentFileUri = textUri?.toString(),
        )
    } catch (e: Throwable) {
        // Cancellation is rethrown so it propagates instead of turning into TEXT_NOT_FOUND.
        if (e is CancellationException) throw e
        Logger.logException(e)
        return UploadFileContent(
            fileStatus = UploadFileStatus(
                uri = uri,
                name = fileName,
                size = fileSize,
                error = UploadFileStatus.UploadError.TEXT_NOT_FOUND,
            ),
            contentFileUri = null,
        )
    }
}
