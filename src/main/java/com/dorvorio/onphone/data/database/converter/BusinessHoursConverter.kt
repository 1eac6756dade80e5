/*
 * Reads a business-hours JSON column back into a list of BusinessHoursResponse with Gson,
 * returning null for a null column.
 */
package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class BusinessHoursConverter {

    val gson: Gson

    init {
        val builder: GsonBuilder = GsonBuilder()
        // Only fields marked @Expose in BusinessHoursResponse are read, and any other field is
        // left unset.
        builder.excludeFieldsWithoutExposeAnnotation()
        gson = builder.create()
    }

    @TypeConverter
    fun toBusinessHours(value: String?): List<BusinessHoursResponse>? {
        if (value == null) {
            return null
        }

        val type = object : TypeToken<List<BusinessHoursResponse>>() {}.type
        return gson.fromJson(value, type)
    }
}
