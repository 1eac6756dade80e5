package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.From
import com.solvidor.clientcore.core.api.models.MessageAudioEvent
import com.solvidor.clientcore.core.api.models.MessageCustomEvent
import com.solvidor.clientcore.core.api.models.MessageFileEvent
import com.solvidor.clientcore.core.api.models.MessageImageEvent
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.MessageTextEvent
import com.solvidor.clientcore.core.api.models.MessageVCardEvent
import com.solvidor.clientcore.core.api.models.MessageVideoEvent
import com.solvidor.clientcore.core.api.models.PersistentConversationEvent

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Represents a message event in a conversation.
 *
 * @property id Message ID.
 * @property type Event type.
 * @property from The user who sent the message.
 * @property timestamp When the event was done (timestamp).
 * @property conversation_id Conversation ID.
 * @property body Implementation of the Message Event type.
 * @property state Optional state object.
 */
@Serializable
internal data class CSMessageEvent(
    override val id: Int,
    override val type: String,
    override val timestamp: String,
    override val from: String? = null,
    override var conversation_id: String? = null,
    override val _embedded: Embedded? = null,
    public val body: Body,
    public val state: CSEventState? = null
): CSConversationEvent {

    /**
     * Implementation of the Message Event type.
     */
    @Serializable(with = CSMessageEventBodySerializer::class)
    public sealed interface Body : PostConversationEventRequestBody {

        /** Type of message. **/
        public val message_type: CSMessageType

        /** Optional timestamp. **/
        public val timestamp: CSEventTimestamp?
    }

    /**
     * The conversationId argument is used rather than the conversation_id property. A body without
     * a timestamp maps to a null deleted value, and a missing state maps to a null member status.
     */
    override fun toConversationEvent(conversationId: String): PersistentConversationEvent {
        // The sender is built from _embedded, not from the plain from string.
        val fromObj = From.invoke(_embedded)
        // The local copy lets each branch smart-cast the sealed Body, and the when is exhaustive,
        // so adding a Body subtype fails to compile here until it is mapped.
        return when (val body = body) {
            is TextBody -> MessageTextEvent(
                timestamp, conversationId, id, fromObj, MessageTextEvent.Body(
                    body.text, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is AudioBody -> MessageAudioEvent(
                timestamp, conversationId, id, fromObj, MessageAudioEvent.Body(
                    body.audio.url, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is FileBody -> MessageFileEvent(
                timestamp, conversationId, id, fromObj, MessageFileEvent.Body(
                    body.file.url, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is ImageBody -> MessageImageEvent(
                timestamp, conversationId, id, fromObj, MessageImageEvent.Body(
                    body.image.url, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is LocationBody -> MessageLocationEvent(
                timestamp, conversationId, id, fromObj, MessageLocationEvent.Body(
                    MessageLocationEvent.Location(
                        body.location.longitude,
                        body.location.latitude,
                        body.location.name,
                        body.location.address
                    ),
                    body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is TemplateBody -> MessageTemplateEvent(
                timestamp, conversationId, id, fromObj, MessageTemplateEvent.Body(
                    MessageTemplateEvent.TemplateObject(
                        body.template.name,
                        body.template.parameters
                    ),
                    MessageTemplateEvent.WhatsappObject(
                        body.whatsapp.policy,
                        body.whatsapp.locale
                    ),
                    body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is VCardBody -> MessageVCardEvent(
                timestamp, conversationId, id, fromObj, MessageVCardEvent.Body(
                    body.vcard.url, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is VideoBody -> MessageVideoEvent(
                timestamp, conversationId, id, fromObj, MessageVideoEvent.Body(
                    body.video.url, body.timestamp?.deleted
                ),
                state?.memberStatus
            )
            is CustomBody -> MessageCustomEvent(
                timestamp, conversationId, id, fromObj, MessageCustomEvent.Body(
                    body.custom.toString(), body.timestamp?.deleted
                ),
                state?.memberStatus
            )
        }
    }

    /**
     * The text message body implementation of a message event.
     *
     * @property text The actual text that will be sent in the message.
     */
    @Serializable
    public data class TextBody(
        val text: String,
        override val message_type: CSMessageType = CSMessageType.TEXT,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            // This rejects text containing a double quote, single quote, <, >, &, backslash or
            // forward slash. "Tom & Jerry" and "a/b" are both not sanitized, while plain words and
            // digits pass.
            return !Regex("\\\"|\\'|<|>|&|\\\\|\\/").containsMatchIn(text)
        }
    }

    /**
     * The Audio message body implementation of a message event.
     *
     * @property audio The audio object.
     */
    @Serializable
    public data class AudioBody(
        val audio: UrlObject,
        override val message_type: CSMessageType = CSMessageType.AUDIO,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            return !Regex("\\\"|\\'|<|>|\\\\|javascript:").containsMatchIn(audio.url)
        }
    }

    /**
     * The file message body implementation of a message event.
     *
     * @property file The file object.
     */
    @Serializable
    public data class FileBody(
        val file: UrlObject,
        override val message_type: CSMessageType = CSMessageType.FILE,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            // This uses the same URL rule as audio, applied to the file URL.
            return !Regex("\\\"|\\'|<|>|\\\\|javascript:").containsMatchIn(file.url)
        }
    }

    /**
     * The image message body implementation of a message event.
     *
     * @property image The image object.
     */
    @Serializable
    public data class ImageBody(
        val image: UrlObject,
        override val message_type: CSMessageType = CSMessageType.IMAGE,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            // This uses the same URL rule as audio, applied to the image URL.
            return !Regex("\\\"|\\'|<|>|\\\\|javascript:").containsMatchIn(image.url)
        }
    }

    /**
     * The location message body implementation of a message event.
     *
     * @property location The location object.
     */
    @Serializable
    public data class LocationBody(
        val location: LocationObject,
        override val message_type: CSMessageType = CSMessageType.LOCATION,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        internal companion object {

            /**
             * This lets callers write LocationBody(location) from a domain location. message_type
             * stays LOCATION and timestamp stays null.
             */
            operator fun invoke(location: MessageLocationEvent.Location) : LocationBody {
                return LocationBody(
                    LocationObject.invoke(location)
                )
            }
        }

        // A missing name or address is considered sanitized.
        public override fun isSanitized(): Boolean {
            // Longitude and latitude are strings and are checked with the same character set as
            // text. A coordinate like "51.5" passes, while "51/5" or "1&2" fails.
            return !(Regex("\\\"|\\'|<|>|&|\\\\|\\/").containsMatchIn(location.longitude) ||
                    Regex("\\\"|\\'|<|>|&|\\\\|\\/").containsMatchIn(location.latitude) ||
                    (location.name?.let {
                        // A present name is rejected if it has any of the listed characters, e.g.
                        // "Fish & Chips".
                        Regex("\\\"|\\'|<|>|&|\\\\|\\/").containsMatchIn(it)
                    } ?: false) ||
                    (location.address?.let {
                        Regex("\\\"|\\'|<|>|&|\\\\|\\/").containsMatchIn(it)
                    } ?: false))
        }
    }

    /**
     * The Template message body implementation of a message event.
     *
     * @property template The template object.
     * @property whatsapp Object for whatsapp messages.
     */
    @Serializable
    public data class TemplateBody(
        val template: TemplateObject,
        override val message_type: CSMessageType = CSMessageType.TEMPLATE,
        override val timestamp: CSEventTimestamp? = null,
        val whatsapp: WhatsappObject
    ) : Body {

        internal companion object {

            /**
             * The pair's first element becomes the template and the second becomes the WhatsApp
             * object. The order matters because the two types differ and are not interchangeable.
             */
            operator fun invoke(
                pair: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>
            ) : TemplateBody {
                // Named arguments are needed because timestamp sits between template and whatsapp.
                // It is left null here, and message_type stays TEMPLATE.
                return TemplateBody(
                    template = TemplateObject.invoke(pair.first),
                    whatsapp = WhatsappObject.invoke(pair.second)
                )
            }
        }
    }

    /**
     * The vCard message body implementation of a message event.
     *
     * @property vcard The vCard object.
     */
    @Serializable
    public data class VCardBody(
        val vcard: UrlObject,
        override val message_type: CSMessageType = CSMessageType.VCARD,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            // This uses the same URL rule as audio, applied to the vCard URL.
            return !Regex("\\\"|\\'|<|>|\\\\|javascript:").containsMatchIn(vcard.url)
        }
    }

    /**
     * The video message body implementation of a message event.
     *
     * @property video The video object.
     */
    @Serializable
    public data class VideoBody(
        val video: UrlObject,
        override val message_type: CSMessageType = CSMessageType.VIDEO,
        override val timestamp: CSEventTimestamp? = null
    ) : Body {

        public override fun isSanitized(): Boolean {
            // This uses the same URL rule as audio, applied to the video URL.
            return !Regex("\\\"|\\'|<|>|\\\\|javascript:").containsMatchIn(video.url)
        }
    }

    /**
     * The custom message body implementation of a message event.
     *
     * @property custom A custom JSON object.
     */
    @Serializable
    public data class CustomBody(
        val custom: JsonObject,
        override val message_type: CSMessageType = CSMessageType.CUSTOM,
        override val timestamp: CSEventTimestamp? = null
    ) : Body
}
