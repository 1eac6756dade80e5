/*
 * Derives a dialogue's attachment kind from the MIME type guessed from its file name, and its
 * preview text from a fixed order of cases.
 */
@file:JvmName("DialogueModelKt")

package com.dorvorio.onphone.domain.model

import com.dorvorio.onphone.R
import java.net.URLConnection

// Raw numbers are string resource ids
internal fun getDescription(model: DialogueModel): StringValue = with(model) {
    // The first match wins, in this order: detained, attachment, message text, scheduled, then
    // empty text.
    when {
        isMessageDetained && isRead -> StringValue.StringResource(R.string.error_number_required)
        isMessageDetained -> StringValue.StringResource(R.string.error_number_invalid)

        linkMediaType != null -> linkMediaType.getText()

        // Text needs a latest message id, and an empty message falls through to the scheduled
        // check.
        latestMessageId != null && message.isNotEmpty() -> StringValue.DynamicString(message)
        hasScheduledMessages -> StringValue.StringResource(R.string.error_phone_invalid)

        else -> StringValue.DynamicString("")
    }
}

/**
 * A null fileUrl gives null, and an unknown extension gives DOCUMENT; for example, "photo.jpg"
 * maps to "image/jpeg", which gives IMAGE.
 */
internal fun getFileMediaType(model: DialogueModel): DialogueItemMediaType? =
    model.fileUrl?.run {
        with(URLConnection.getFileNameMap()) {
            when {
                getContentTypeFor(model.fileUrl)?.contains("image") == true -> DialogueItemMediaType.IMAGE
                getContentTypeFor(model.fileUrl)?.contains("audio") == true -> DialogueItemMediaType.AUDIO
                getContentTypeFor(model.fileUrl)?.contains("video") == true -> DialogueItemMediaType.VIDEO
                else -> DialogueItemMediaType.DOCUMENT
            }
        }
    }

/**
 * The when is exhaustive, so a new media kind needs a branch here.
 */
private fun DialogueItemMediaType.getText(): StringValue.StringResource =
    when (this) {
        DialogueItemMediaType.IMAGE -> StringValue.StringResource(R.string.media_type_image)
        DialogueItemMediaType.AUDIO -> StringValue.StringResource(R.string.mtrl_picker_invalid_format)
        DialogueItemMediaType.VIDEO -> StringValue.StringResource(R.string.media_type_video)
        DialogueItemMediaType.DOCUMENT -> StringValue.StringResource(R.string.media_type_document)
    }
