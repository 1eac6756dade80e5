/*
 * Writes RegulationField as its enum name and reads it back through
 * RegulationField.getRegulationFieldBy, for use as a Gson adapter.
 */
package com.dorvorio.onphone.data.typeadapter

import com.dorvorio.onphone.domain.model.RegulationField
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class RegulationFieldTypeAdapter : JsonSerializer<RegulationField>, JsonDeserializer<RegulationField> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RegulationField? {
        // Only a null element short-circuits to null; any other element is first turned into a
        // string and then passed to the lookup.
        return json?.asString?.let { RegulationField.getRegulationFieldBy(it) }
    }

    override fun serialize(field: RegulationField?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return field?.name?.let {
            JsonPrimitive(it)
        }
    }
}
