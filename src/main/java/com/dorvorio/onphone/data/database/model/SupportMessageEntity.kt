/*
 * Room row for one message in the support conversation.
 */
package com.dorvorio.onphone.data.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * The key is the pair createdAt and isIncoming, so a single timestamp can hold at most one
 * incoming and one outgoing message.
 */
@Entity(
    tableName = "support_messages",
    primaryKeys = ["createdAt", "isIncoming"]
)
data class SupportMessageEntity(
    @ColumnInfo(name = "text")
    val text: String,
    @ColumnInfo(name = "fileUrl")
    val fileUrl: String?,
    @ColumnInfo(name = "isIncoming")
    val isIncoming: Boolean,
    @ColumnInfo(name = "createdAt")
    val createdAt: Date,
)
