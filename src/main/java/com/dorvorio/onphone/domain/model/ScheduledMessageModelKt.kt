/*
 * A missing send time yields FAILED; any set time yields null.
 */
package com.dorvorio.onphone.domain.model

val ScheduledMessageModel.status: MessageStatus?
    get() {
        return if (shouldSendAt == null) {
            MessageStatus.FAILED
        } else {
            null
        }
    }
