/*
 * Stores a string-to-string map as a JSON object in one text column, e.g. {"k":"v"}, and parses it
 * back with Gson.
 */
package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringMapConverter {

    val gson = Gson()

    val type: Type = object: TypeToken<Map<String, String>>() {}.type

    @TypeConverter
    fun mapToString(data: Map<String, String>): String {
        return gson.toJson(data)
    }

    @TypeConverter
    fun stringToMap(data: String): Map<String, String> {
        return gson.fromJson(data, type)
    }
}
