/*
 * Converts messages between the server's response form and the Room cache rows, copying each field
 * unchanged. Support messages go one way only, into their own row type.
 */
package com.dorvorio.onphone.data.database.model

import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse

/** A fetched or pushed message as its cached row, field for field. */
fun MessageResponse.toEntity() = MessageEntity(
    id = id,
    fromNumber = fromNumber,
    toNumber = toNumber,
    isIncoming = isIncoming,
    isDetained = isDetained,
    usedNumberId = usedNumberId,
    message = message,
    fileUrl = fileUrl,
    status = status,
    credits = credits,
    createdAt = createdAt,
    shouldSendAt = shouldSendAt,
    files = files,
)

/**
 * The inverse of toEntity. It copies back the same thirteen fields that toEntity copies, so
 * nothing is renamed or transformed on the way out of the cache.
 */
fun MessageEntity.toResponse() = MessageResponse(
    id = id,
    fromNumber = fromNumber,
    toNumber = toNumber,
    isIncoming = isIncoming,
    isDetained = isDetained,
    usedNumberId = usedNumberId,
    message = message,
    fileUrl = fileUrl,
    status = status,
    credits = credits,
    createdAt = createdAt,
    shouldSendAt = shouldSendAt,
    files = files,
)

/**
 * Only text, fileUrl, isIncoming and createdAt are passed to the support row.
 */
fun SupportMessageResponse.toSupportEntity() = SupportMessageEntity(
    text = text,
    fileUrl = fileUrl,
    isIncoming = isIncoming,
    createdAt = createdAt,
)
