/*
 * Stores Date values in JSON as whole seconds since the epoch and rebuilds them by multiplying by
 * 1000; null input gives null in both directions.
 */
package com.dorvorio.onphone.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {

        // Integer division drops the milliseconds: 1500 ms is written as 1 and read back as 1000
        // ms.
        return src?.time?.let { JsonPrimitive(it / 1000) }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        var date: Date? = null
        try {
            if (json != null) {
                date = (json as? JsonPrimitive)?.let { Date(it.asLong * 1000) }
            }
        } catch (e: ClassCastException) {
        }

        return date
    }
}
