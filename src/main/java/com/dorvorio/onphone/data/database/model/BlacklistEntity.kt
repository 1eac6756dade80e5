/*
 * Stores one blacklisted number per row. The number itself is the primary key, so a number cannot
 * be listed twice.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "blacklist"
)
data class BlacklistEntity(
    @PrimaryKey
    @ColumnInfo(name = "number")
    val number: String
)
