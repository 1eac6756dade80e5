/*
 * Maps the server's answer to a cache row, storing the receiver's number simplified, as a plain
 * string. File size and duration come from separately read media metadata. Mapping a row to the
 * model wraps that string again with simplifiedPhoneNumber. The server's shouldSendAt is kept in
 * the scheduledDate column and read back into shouldSendAt.
 */
package com.dorvorio.onphone.data.mapper

import com.dorvorio.onphone.data.database.model.ScheduledMessageEntity
import com.dorvorio.onphone.domain.model.MediaFileMetadata
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.SimplifiedPhoneNumber.Companion.simplifiedPhoneNumber
import com.dorvorio.onphone.domain.model.response.ScheduledMessageResponse

/** Scheduled messages between the server's answer, the cache row and the screens' model. */
class ScheduledMessageMapper {

    /**
     * With a null meta, both fileSizeBytes and fileDurationMs are null. The metadata's
     * audioDurationMs is stored as fileDurationMs.
     */
    fun toEntity(dto: ScheduledMessageResponse, meta: MediaFileMetadata?) = ScheduledMessageEntity(
        id = dto.id,
        phoneNumberId = dto.phoneNumberId,
        receiverPhoneNumber = dto.receiverPhoneNumber.value.simplifiedPhoneNumber().value,
        message = dto.message,
        files = dto.files,
        fileSizeBytes = meta?.fileSizeBytes,
        fileDurationMs = meta?.audioDurationMs,
        scheduledDate = dto.shouldSendAt,
        createdAt = dto.createdAt,
    )

    /**
     * The file fields come from the row alone, and scheduledDate goes back to shouldSendAt.
     */
    fun toDomain(entity: ScheduledMessageEntity) = ScheduledMessageModel(
        id = entity.id,
        phoneNumberId = entity.phoneNumberId,
        receiverPhoneNumber = entity.receiverPhoneNumber.simplifiedPhoneNumber(),
        message = entity.message,
        files = entity.files,
        fileSizeBytes = entity.fileSizeBytes,
        fileDurationMs = entity.fileDurationMs,
        shouldSendAt = entity.scheduledDate,
        createdAt = entity.createdAt,
    )
}
