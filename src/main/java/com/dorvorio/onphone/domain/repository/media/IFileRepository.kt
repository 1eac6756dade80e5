/*
 * Declares a non-suspending call that returns MediaFileMetadata for the file at a URL.
 */
package com.dorvorio.onphone.domain.repository.media

import com.dorvorio.onphone.domain.model.MediaFileMetadata

interface IFileRepository {

    fun retrieveFileMetadata(url: String): MediaFileMetadata
}
