package com.dorvorio.onphone.utils.extensions

/**
 * The form phone numbers are compared in: the digits with a leading plus when the text has one,
 * so "+1 (555) 010-0000" and "+15550100000" are the same number.
 */
fun simplify(phone: String): String {
    val digits = phone.filter(Char::isDigit)
    return if (phone.trimStart().startsWith("+")) "+$digits" else digits
}
