/*
 * Converts EndUserType to and from a lowercase JSON string for Gson, and defaults to INDIVIDUAL
 * for null or non-primitive input.
 */
package com.dorvorio.onphone.data.typeadapter

import com.dorvorio.onphone.domain.model.EndUserType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale

class EndUserTypeAdapter : JsonSerializer<EndUserType>, JsonDeserializer<EndUserType> {
    override fun serialize(type: EndUserType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {

        // Locale.ROOT keeps the case mapping independent of the device language, so names
        // round-trip with the uppercase step in deserialize.
        return JsonPrimitive(type?.name?.lowercase(Locale.ROOT))
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): EndUserType {

        return if (json != null && json is JsonPrimitive) {
            // A string that names no constant makes valueOf throw instead of falling back to
            // INDIVIDUAL.
            json.asString?.uppercase(Locale.ROOT)?.let { EndUserType.valueOf(it) } ?: EndUserType.INDIVIDUAL
        } else {
            EndUserType.INDIVIDUAL
        }
    }
}
