/*
 * Room table that maps each contact id to at most one stored row, holding an optional selected
 * number.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contact_profile")
class ContactProfileEntity(
    @PrimaryKey @ColumnInfo(name = "contact_id") val contactId: String,
    @ColumnInfo(name = "selectedNumber") val selectedNumber: String?
)
