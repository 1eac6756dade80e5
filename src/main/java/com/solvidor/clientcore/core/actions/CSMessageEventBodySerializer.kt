/*
 * Picks the concrete Body subclass for a message event by reading the JSON object's message_type
 * field before any decoding happens. Each of the nine CSMessageType constants maps to exactly one
 * Body serializer.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.actions.CSMessageType.*
import com.solvidor.clientcore.core.api.errors.UnexpectedNullValue
import com.solvidor.clientcore.core.api.errors.toSolvidorError
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object CSMessageEventBodySerializer : JsonContentPolymorphicSerializer<CSMessageEvent.Body>(
    CSMessageEvent.Body::class) {

    /**
     * The text is uppercased and passed to valueOf, so "image" becomes IMAGE and then ImageBody.
     * Text that matches no constant makes valueOf throw IllegalArgumentException, and an element
     * that is not a JSON object makes jsonObject throw.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out CSMessageEvent.Body> =
        when(element.jsonObject["message_type"]?.jsonPrimitive?.content?.uppercase()?.let { CSMessageType.valueOf(it) }) {
            TEXT -> CSMessageEvent.TextBody.serializer()
            IMAGE -> CSMessageEvent.ImageBody.serializer()
            VIDEO -> CSMessageEvent.VideoBody.serializer()
            AUDIO -> CSMessageEvent.AudioBody.serializer()
            FILE -> CSMessageEvent.FileBody.serializer()
            VCARD -> CSMessageEvent.VCardBody.serializer()
            CUSTOM -> CSMessageEvent.CustomBody.serializer()
            TEMPLATE -> CSMessageEvent.TemplateBody.serializer()
            LOCATION -> CSMessageEvent.LocationBody.serializer()
            // This branch is reached only when the message_type key is absent.
            null -> throw UnexpectedNullValue().toSolvidorError()
        }
}
