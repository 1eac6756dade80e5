/*
 * Stores one message keyed by a string id. It holds the sender and receiver numbers, direction,
 * detained flag, the id of the number used, text, an optional file URL, a status string, credits
 * and timestamps.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * fromNumber and toNumber are stored in columns named `from` and `to`, which are SQL keywords, so
 * hand-written queries must quote those names.
 */
@Entity(
    tableName = "messages"
)
/**
 * shouldSendAt and files default to null, so callers may leave them out. A list of files also
 * needs a type converter registered on the database.
 */
data class MessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "from")
    val fromNumber: String,
    @ColumnInfo(name = "to")
    val toNumber: String,
    @ColumnInfo(name = "isIncoming")
    val isIncoming: Boolean,
    @ColumnInfo(name = "isDetained")
    val isDetained: Boolean,
    @ColumnInfo(name = "usedNumberId")
    val usedNumberId: String,
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "fileUrl")
    val fileUrl: String?,
    @ColumnInfo(name = "status")
    val status: String,
    @ColumnInfo(name = "credits")
    val credits: Int,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
    @ColumnInfo(name = "shouldSendAt")
    val shouldSendAt: Date? = null,
    @ColumnInfo(name = "files")
    val files:List<String>?=null
)
