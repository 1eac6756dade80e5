/*
 * Stores one count for each combination of sender number, receiver number and SMS flag. The three
 * columns form the composite key, so each combination has at most one row.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "badges", primaryKeys = ["fromNumber", "toNumber", "isSms"])
data class BadgesEntity(
    @ColumnInfo(name = "fromNumber")
    val fromNumber: String,
    @ColumnInfo(name = "toNumber")
    val toNumber: String,
    @ColumnInfo(name = "count")
    val count: Int,
    @ColumnInfo(name = "isSms")
    val isSms: Boolean,
)
