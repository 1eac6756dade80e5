/*
 * Holds one message record and derives its status enum and the other party's number from stored
 * fields.
 */
package com.dorvorio.onphone.domain.model

import java.util.Date

data class MessageModel(
    val id: String,
    val fromNumber: String,
    val toNumber: String,
    val isIncoming: Boolean,
    val isDetained: Boolean,
    val usedNumberId: String,
    val message: String,
    val fileUrl: String?,
    val statusCode: String,
    val credits: Int,
    val createdAt: Date,
    val shouldSendAt: Date? = null,
    val files: List<String>? = null,
    val fileSizeBytes: Long? = null,
    val fileDurationMs: Long? = null,
    val isPinned: Boolean,
) {

    /**
     * Resolved once on first access; null when statusCode matches no known code.
     */
    val status: MessageStatus? by lazy { MessageStatus.findByCode(statusCode) }

    /**
     * The other party: the sender for incoming messages, the recipient otherwise.
     */
    val mateNumber: String get() = if (isIncoming) fromNumber else toNumber
}
