/*
 * Exception carrying only a SendMessageErrorCode; it has no message or cause.
 */
package com.dorvorio.onphone.domain.exception

class SendMessageException(val code: SendMessageErrorCode) : Exception()
