/*
 * Maps four media kinds to MIME types; image, video and audio match any subtype through wildcards.
 */
package com.dorvorio.onphone.domain.model

sealed class MediaFileType(val mimeType: String) {
  data object Image : MediaFileType("image/*")
  data object Video : MediaFileType("video/*")
  data object Audio : MediaFileType("audio/*")
  data object Pdf : MediaFileType("application/pdf")
}
