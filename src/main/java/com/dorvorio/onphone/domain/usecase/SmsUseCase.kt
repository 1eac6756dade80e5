/*
 * Maps a failed send to a domain SendMessageException when the failure is a BadRequestException
 * whose body is a SendSmsError with a recognized code. Every other exception is rethrown
 * unchanged. The return type Nothing lets callers use it as the whole body of a catch block.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.network.exceptions.BadRequestException
import com.dorvorio.onphone.domain.exception.SendMessageErrorCode
import com.dorvorio.onphone.domain.exception.SendMessageException
import com.dorvorio.onphone.domain.model.error.SendSmsError
import com.dorvorio.onphone.utils.extensions.isCannotSendSms
import com.dorvorio.onphone.utils.extensions.isFileTooLarge
import com.dorvorio.onphone.utils.extensions.isMessageTooLong

fun Exception.transformSendMessageException(): Nothing {
    // Any other exception type, or an error body of another type, yields null here and falls
    // through to the rethrow.
    val smsError = (this as? BadRequestException)?.errorBody as? SendSmsError
    // Checks run in order, so a body that is both too large and too long gets FILE_TOO_LARGE.
    val messageErrorCode = when {
        smsError != null && smsError.isFileTooLarge() -> SendMessageErrorCode.FILE_TOO_LARGE
        smsError != null && smsError.isMessageTooLong() -> SendMessageErrorCode.MESSAGE_TOO_LONG
        smsError != null && (smsError.isCannotSendSms() || smsError.to == "error.to_unreachable") -> SendMessageErrorCode.CANNOT_SEND_SMS
        smsError != null && smsError.user == "error.not_enough_credits" -> SendMessageErrorCode.NOT_ENOUGH_MONEY
        else -> null
    }

    throw when (messageErrorCode) {
        null -> this
        else -> SendMessageException(messageErrorCode)
    }
}
