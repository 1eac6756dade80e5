package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.dorvorio.onphone.domain.model.TextDataType

/**
 * Stores TextDataType by its ordinal, as an INTEGER column (text_data.type), the way the DAOs
 * bind and read it.
 */
class TextDataTypeConverter {

    @TypeConverter
    fun fromTextDataType(value: TextDataType): Int = value.ordinal

    @TypeConverter
    fun toTextDataType(ordinal: Int): TextDataType = TextDataType.entries[ordinal]
}
