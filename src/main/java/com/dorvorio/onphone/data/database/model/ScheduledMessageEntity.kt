package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A message waiting on the server to be sent at scheduledDate, cached per number and receiver. */
@Entity(tableName = "scheduled_messages")
data class ScheduledMessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "phoneNumberId")
    val phoneNumberId: String,
    @ColumnInfo(name = "receiverPhoneNumber")
    val receiverPhoneNumber: String,
    @ColumnInfo(name = "message")
    val message: String,
    @ColumnInfo(name = "files")
    val files: List<String>?,
    @ColumnInfo(name = "fileSizeBytes")
    val fileSizeBytes: Long?,
    @ColumnInfo(name = "fileDurationMs")
    val fileDurationMs: Long?,
    @ColumnInfo(name = "scheduledDate")
    val scheduledDate: Date?,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
)
