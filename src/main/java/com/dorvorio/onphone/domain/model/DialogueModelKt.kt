@file:JvmName("DialogueModelKt")

package com.dorvorio.onphone.domain.model

import java.net.URLConnection

// Raw numbers are string resource ids
internal fun getDescription(model: DialogueModel): StringValue = with(model) {
    // Branch order sets priority: a detained message beats an attachment, an attachment beats
    // text, and text beats the scheduled marker.
    when {
        isMessageDetained && isRead -> StringValue.StringResource(2132017625)
        isMessageDetained -> StringValue.StringResource(2132017624)

        linkMediaType != null -> linkMediaType.getText()

        latestMessageId != null && message.isNotEmpty() -> StringValue.DynamicString(message)
        hasScheduledMessages -> StringValue.StringResource(2132017631)

        else -> StringValue.DynamicString("")
    }
}

/**
 * Null when there is no fileUrl. Otherwise the type is guessed from the file name's extension, and
 * unknown types fall back to DOCUMENT.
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
 * This when is exhaustive, so a new media type won't compile without a label here.
 */
private fun DialogueItemMediaType.getText(): StringValue.StringResource =
    when (this) {
        DialogueItemMediaType.IMAGE -> StringValue.StringResource(2132018828)
        DialogueItemMediaType.AUDIO -> StringValue.StringResource(2132017987)
        DialogueItemMediaType.VIDEO -> StringValue.StringResource(2132018821)
        DialogueItemMediaType.DOCUMENT -> StringValue.StringResource(2132018827)
    }
