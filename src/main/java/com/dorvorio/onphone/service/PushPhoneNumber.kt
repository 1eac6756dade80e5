package com.dorvorio.onphone.service

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

/**
 * A number as the push writers keep and compare it: "+" and its digits.
 */
data class PushPhoneNumber(val e164Number: String) {
    val digits: String get() = e164Number.removePrefix("+")
}

fun String.toPhoneNumber(): PushPhoneNumber = PushPhoneNumber("+" + filter(Char::isDigit))

/**
 * One of the user's own numbers (the line a message went out on) in the form the push writers compare.
 */
val UserNumberResponse.e164Number: PushPhoneNumber get() = number.toPhoneNumber()
