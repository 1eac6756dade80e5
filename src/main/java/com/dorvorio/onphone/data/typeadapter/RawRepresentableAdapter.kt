/*
 * Gson adapter that writes an enum constant as its rawValue and reads a JSON string back through
 * the supplied resolver. JSON null maps to a null value in both directions.
 */
package com.dorvorio.onphone.data.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class RawRepresentableAdapter<T>(
    private val resolver: (String) -> T?
) : TypeAdapter<T?>() where T: Enum<T>, T: RawRepresentable {

    override fun read(reader: JsonReader): T? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val s = reader.nextString()
        // If no constant matches the string, the result is whatever resolver returns, which may be
        // null.
        return resolver(s!!)
    }

    override fun write(writer: JsonWriter, value: T?) {
        if (value == null) writer.nullValue()
        else writer.value(value.rawValue)
    }
}
