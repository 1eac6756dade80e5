/*
 * Only Video and Image media types allow accompanying message text.
 */
@file:JvmName("MediaFileTypeKt")

package com.dorvorio.onphone.domain.model

val MediaFileType.supportsMessageText: Boolean get() = this == MediaFileType.Video || this == MediaFileType.Image
