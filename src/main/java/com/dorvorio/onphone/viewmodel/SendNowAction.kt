package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.ScheduledMessageModel

/**
 * Sends a pending scheduled message immediately. A
 * [SendMessageException] is passed on to `handleErrorCode`; any other
 * error is rethrown.
 */
public suspend fun DialogueViewModelV2.runSendNow(message: ScheduledMessageModel) {
    // Only SendMessageException is handled here; any other failure propagates to the caller.
    try {
        scheduledSms.sendNow(message)
    } catch (e: SendMessageException) {
        handleErrorCode(e)
    }
}
