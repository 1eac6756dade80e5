package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter

/**
 * The form phone numbers are compared in: the digits with a leading plus when the text has one,
 * so "+1 (555) 010-0000" and "+15550100000" are the same number.
 */
fun simplify(phone: String): String {
    val digits = phone.filter(Char::isDigit)
    return if (phone.trimStart().startsWith("+")) "+$digits" else digits
}

/** The digits of a number alone, the form a blacklist and a contact's numbers are compared in. */
fun String.normalizeNumber(): String = PhoneNumberFormatter.normalize(this)

/** A number without its formatting: the digits, with a leading plus when the text has one. */
fun String.cleanNumber(): String = PhoneNumberFormatter.sanitize(this)

/** The number as the screens show it, in international form. */
fun String.formatNumber(): String = PhoneNumberFormatter.formatNumber(this)

/**
 * Whether a search [query] finds this number: the text holds it as typed, or the query's digits
 * stand in the number's digits ("555 01" finds "+1 555-010-0199").
 */
fun String.matchesNumber(query: String): Boolean {
    if (contains(query, ignoreCase = true)) return true
    val digits = query.filter(Char::isDigit)
    return digits.isNotEmpty() && normalizeNumber().contains(digits)
}
