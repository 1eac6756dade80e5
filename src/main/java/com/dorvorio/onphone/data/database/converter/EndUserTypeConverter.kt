package com.dorvorio.onphone.data.database.converter

import androidx.room.TypeConverter
import com.dorvorio.onphone.domain.model.EndUserType

/**
 * Stores EndUserType by its ordinal, as an INTEGER column (text_data.endUserType), the way the DAOs
 * bind and read it.
 */
class EndUserTypeConverter {

    @TypeConverter
    fun fromEndUserType(value: EndUserType): Int = value.ordinal

    @TypeConverter
    fun toEndUserType(ordinal: Int): EndUserType = EndUserType.entries[ordinal]
}
