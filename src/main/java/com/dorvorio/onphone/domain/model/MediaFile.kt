/*
 * Pairs a content Uri with its MediaFileType classification.
 */
package com.dorvorio.onphone.domain.model

import android.net.Uri

data class MediaFile(
    val uri: Uri,
    val mediaType: MediaFileType
)
