package com.dorvorio.onphone.utils.extensions

import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.MediaFileType

/**
 * The kind of the file at this address, read from its extension ("a/b.jpg" is an image); null
 * when the extension tells no image, video, audio or PDF.
 */
fun String.toMediaFileType(): MediaFileType? {
    val extension = substringBefore('?').substringAfterLast('.', "").lowercase()
    val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: return null
    return when {
        mime.startsWith("image/") -> MediaFileType.Image
        mime.startsWith("video/") -> MediaFileType.Video
        mime.startsWith("audio/") -> MediaFileType.Audio
        mime == MediaFileType.Pdf.mimeType -> MediaFileType.Pdf
        else -> null
    }
}

/** The label a notification shows for a message whose only content is the file at this address. */
@StringRes
fun String.toFileLabelRes(): Int = when (toMediaFileType()) {
    MediaFileType.Image -> R.string.photo
    MediaFileType.Audio -> R.string.attachment_audio
    MediaFileType.Video -> R.string.video
    else -> R.string.attachment
}
