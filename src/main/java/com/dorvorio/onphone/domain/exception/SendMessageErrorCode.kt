/*
 * Reasons a message send can fail, carried by SendMessageException.
 */
package com.dorvorio.onphone.domain.exception

enum class SendMessageErrorCode {
    FILE_TOO_LARGE,
    MESSAGE_TOO_LONG,
    CANNOT_SEND_SMS,
    NOT_ENOUGH_MONEY,
}
