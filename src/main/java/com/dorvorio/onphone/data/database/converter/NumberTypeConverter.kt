package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.dorvorio.onphone.domain.model.response.NumberType

/**
 * Stores NumberType by its ordinal, as an INTEGER column (numbers.type), the way the DAOs
 * bind and read it.
 */
class NumberTypeConverter {

    @TypeConverter
    fun fromNumberType(value: NumberType): Int = value.ordinal

    @TypeConverter
    fun toNumberType(ordinal: Int): NumberType = NumberType.entries[ordinal]
}
