package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.domain.model.error.SendSmsError

/** The server's codes for a refused send, as the dialogue screens compare them. */
fun SendSmsError.isFileTooLarge(): Boolean = file == "error.file_too_large"

fun SendSmsError.isMessageTooLong(): Boolean = message == "error.message_too_long"

fun SendSmsError.isCannotSendSms(): Boolean = message == "error.cannot_send_sms"
