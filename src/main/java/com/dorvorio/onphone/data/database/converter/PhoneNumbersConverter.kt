/*
 * Stores a list of PhoneNumber as one JSON text column with Gson and reads it back, turning a null
 * column into an empty list.
 */
package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class PhoneNumbersConverter {

    val gson = Gson()

    /**
     * The TypeToken subclass keeps the element type, so Gson builds PhoneNumber objects rather
     * than generic maps.
     */
    val type: Type = object : TypeToken<List<PhoneNumber>>() {}.type

    @TypeConverter
    fun numbersToString(data: List<PhoneNumber>): String {
        return gson.toJson(data)
    }

    @TypeConverter
    fun stringToNumbers(json: String?): List<PhoneNumber> {
        if (json == null) {
            return emptyList()
        }

        return gson.fromJson(json, type)
    }

    companion object
}
