package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dorvorio.onphone.domain.model.item.PhoneNumber

@Entity(
    tableName = "contacts"
)
/**
 * The numbers list is held in a single column, so Room needs a type converter for
 * List<PhoneNumber>.
 */
data class ContactEntity(
    @ColumnInfo(name= "name")
    val name: String,
    @ColumnInfo(name = "surname")
    val surname: String,
    @ColumnInfo(name = "numbers")
    val numbers: List<PhoneNumber>,
    @ColumnInfo(name = "photoUri")
    val photoUri: String?,
    @PrimaryKey(true)
    @ColumnInfo(name= "id")
    val id: Long = 0
)
