package com.dorvorio.onphone.data.repository

import android.net.Uri
import kotlinx.coroutines.withContext

/**
 * Compresses each uri string in turn on the IO dispatcher and keeps the list order.
 */
internal suspend fun compressImages(repo: FileRepository, uris: List<String>, maxFileSize: Int) =
    uris.map { withContext(repo.ioDispatcher) { compressImage(repo, Uri.parse(it), maxFileSize) } }
