/*
 * Describes a message scheduled to a receiver, with optional files, size and duration, and a
 * nullable send time.
 */
package com.dorvorio.onphone.domain.model

import java.util.Date

data class ScheduledMessageModel(
    val id: String,
    val phoneNumberId: String,
    val receiverPhoneNumber: com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber,
    val message: String,
    val files: List<String>? = null,
    val fileSizeBytes: Long? = null,
    val fileDurationMs: Long? = null,
    val shouldSendAt: Date?,
    val createdAt: Date,
)
