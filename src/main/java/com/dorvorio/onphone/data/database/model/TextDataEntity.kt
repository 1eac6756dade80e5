/*
 * Room row holding a map of text strings under a unique key, tagged with a type, a country code
 * and an end-user type.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvorio.onphone.domain.model.EndUserType
import com.dorvorio.onphone.domain.model.TextDataType

/**
 * Because key is the primary key, saving the same key again conflicts with the old row. The data
 * map needs a type converter for Room to store it.
 */
@Entity(tableName = "text_data")
data class TextDataEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,
    @ColumnInfo(name = "data")
    val data: Map<String, String>,
    @ColumnInfo(name = "type")
    val type: TextDataType,
    @ColumnInfo(name = "countryCode")
    val countryCode: String,
    @ColumnInfo(name = "endUserType")
    val endUserType: EndUserType,
)
