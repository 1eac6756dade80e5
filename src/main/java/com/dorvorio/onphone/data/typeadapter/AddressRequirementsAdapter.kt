/*
 * Reads and writes AddressRequirements for Gson as a lowercase string, and returns NONE when the
 * JSON is null or not a primitive.
 */
package com.dorvorio.onphone.data.typeadapter

import com.dorvorio.onphone.domain.model.response.AddressRequirements
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AddressRequirementsAdapter : JsonSerializer<AddressRequirements>, JsonDeserializer<AddressRequirements> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AddressRequirements {

        return if (json != null && json is JsonPrimitive) {
            // The string is uppercased with the default locale before valueOf, so "none" maps to
            // NONE; a string that names no constant makes valueOf throw IllegalArgumentException.
            val name = json.asString?.uppercase()
            if (name != null) AddressRequirements.valueOf(name) else AddressRequirements.NONE
        } else {
            AddressRequirements.NONE
        }
    }

    override fun serialize(requirements: AddressRequirements?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Writes the lowercase enum name, the inverse of the uppercase lookup in deserialize.
        return JsonPrimitive(requirements?.name?.lowercase())
    }
}
