package com.dorvorio.onphone.data.repository.ai

import unnamed.ChatAttachmentUris
import unnamed.ImageLimits
import android.net.Uri
import unnamed.UriRequestBody
import unnamed.createFormPart
import unnamed.fileName

/**
 * takeUris is given ImageLimits.MAX_COUNT as its count.
 */
internal suspend fun prepareImagesPart(
    repository: AiChatRepository,
    uris: ChatAttachmentUris,
) = repository.attachmentSource.takeUris(
    count = ImageLimits.MAX_COUNT,
    uris = uris,
).map { uri: Uri ->
    val requestBody = UriRequestBody(repository.app, uri, "image/*")
    // Every image part shares the field name "images[]".
    createFormPart("images[]", repository.app.fileName(uri), requestBody)
}
