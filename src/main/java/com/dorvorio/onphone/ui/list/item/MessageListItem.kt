package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.domain.model.MessageModel
import com.dorvorio.onphone.utils.extensions.toLocalDateTime2
import java.time.LocalDateTime
import java.util.Date

/**
 * A row of the dialogue screen (V2): a message bubble or the date header before a new day. Not
 * sealed: the lists draw only the kinds they know and skip the rest.
 */
abstract class MessageListItem {

    /** A message with its first file as [attachment]; incoming and outgoing rows derive from it. */
    abstract class MessageItem(val model: MessageModel, val attachment: Attachment?) : MessageListItem() {

        /** The message as the outgoing bubble reads it. */
        val messageData: MessageModel get() = model
        val dateTime: LocalDateTime get() = model.createdAt.toLocalDateTime2()

        override fun equals(other: Any?): Boolean =
            other is MessageItem && other.javaClass == javaClass &&
                other.model == model && other.attachment == attachment

        override fun hashCode(): Int = model.hashCode() * 31 + attachment.hashCode()
    }

    class IncomingMessageItem(model: MessageModel, attachment: Attachment? = null) :
        MessageItem(model, attachment)

    /** An outgoing message. */
    class MessageItem2(model: MessageModel, attachment: Attachment? = null) :
        MessageItem(model, attachment)

    /** The header drawn before the messages of the day of [ts]. */
    data class DateHeaderItem(val ts: Date, val text: String) : MessageListItem() {
        val date: Date get() = ts
    }

    /** The kinds of media a message carries, as the screen tells them apart. */
    sealed interface MediaAttachment {
        sealed interface Audio : MediaAttachment
        sealed interface Pdf : MediaAttachment
        sealed interface Image : MediaAttachment
        sealed interface Video : MediaAttachment
    }

    /** A message's file ([data] is its address), shown by kind. */
    sealed interface Attachment : MediaAttachment {
        val data: String

        data class ImageContent(override val data: String) : Attachment, MediaAttachment.Image {
            val image: String get() = data
            val url: String get() = data
        }

        data class AudioContent(override val data: String, val duration: Long? = null) :
            Attachment, MediaAttachment.Audio

        /** A video file. */
        data class AudioData(override val data: String) : Attachment, MediaAttachment.Video {
            val audio: String get() = data
        }

        data class FileContent(override val data: String, val size: String? = null) :
            Attachment, MediaAttachment.Pdf {
            val path: String get() = data
        }
    }
}

