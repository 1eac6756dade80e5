/*
 * Stores a list of strings as a JSON array in one text column, e.g. ["a","b"], and parses it back
 * with Gson.
 */
package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringListConverter {

    val gson = Gson()

    val listType: Type = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun listToString(data: List<String>): String {
        return gson.toJson(data)
    }

    @TypeConverter
    fun stringToList(data: String): List<String> {
        return gson.fromJson(data, listType)
    }
}
