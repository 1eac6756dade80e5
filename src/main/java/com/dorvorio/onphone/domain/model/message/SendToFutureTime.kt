/*
 * Schedule target: either a delay counted from now or a fixed local date-time.
 */
package com.dorvorio.onphone.domain.model.message

import java.time.LocalDateTime

sealed interface SendToFutureTime {
    data class AfterDuration(val duration: kotlin.time.Duration) : SendToFutureTime
    data class Custom(val date: LocalDateTime) : SendToFutureTime
}
