/*
 * Keeps one row per number request, holding only its creation time and an integer state.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * createdAt is the primary key, so two requests with identical timestamps cannot both be kept.
 */
@Entity(tableName = "number_requests")
data class NumberRequestsEntity(
    @PrimaryKey
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
    @ColumnInfo(name = "state")
    val state: Int
)
