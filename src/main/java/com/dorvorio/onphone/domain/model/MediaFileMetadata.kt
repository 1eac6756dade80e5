/*
 * Optional file size and audio duration, both null unless supplied.
 */
package com.dorvorio.onphone.domain.model

data class MediaFileMetadata(
    val fileSizeBytes: Long? = null,
    val audioDurationMs: Long? = null
)
