/*
 * Stores one conversation summary per pair of from and to numbers. It holds the latest message
 * text, an optional file URL, the direction, the detained flag and the creation time.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * isRead defaults to true in Kotlin and to 1 as the SQL column default. Both objects built without
 * the flag and rows written without the column therefore count as read.
 */
@Entity(tableName = "dialogues", primaryKeys = ["fromNumber", "toNumber"])
class DialogueEntity(
    @ColumnInfo(name = "fromNumber")
    val fromNumber: String,
    @ColumnInfo(name = "toNumber")
    val toNumber: String,
    @ColumnInfo(name = "lastMessage")
    val lastMessage: String,
    @ColumnInfo(name = "lastMessageFileUrl")
    val lastMessageFileUrl: String?,
    @ColumnInfo(name = "isIncoming")
    val isIncoming: Boolean,
    @ColumnInfo(name = "isDetained")
    val isDetained: Boolean,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
    @ColumnInfo(name = "isRead", defaultValue = "1")
    val isRead: Boolean = true,
)
