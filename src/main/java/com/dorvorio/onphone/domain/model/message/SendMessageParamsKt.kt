/*
 * Derives scheduling facts: a message counts as scheduled whenever sendAtTime is set. Either kind
 * of schedule target resolves to a LocalDateTime.
 */
@file:JvmName("SendMessageParamsKt")

package com.dorvorio.onphone.domain.model.message

import java.time.Duration
import java.time.LocalDateTime

val SendMessageData.scheduled: Boolean
    get() = sendAtTime != null

val SendToFutureTime.toLocalDateTime: LocalDateTime
    get() {
        return when (this) {
            is SendToFutureTime.AfterDuration -> LocalDateTime.now()
                .plus(duration.toComponents { sec, nanosec -> Duration.ofSeconds(sec, nanosec.toLong()) })
            is SendToFutureTime.Custom -> date
        }
    }
