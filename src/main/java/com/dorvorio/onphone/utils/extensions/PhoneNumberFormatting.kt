package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter

/** [phone] in international form, read as a national number of [countryCode] where it needs one. */
fun formatPhoneNumber(phone: String, countryCode: String? = null): String =
    PhoneNumberFormatter.formatNumber(phone, countryCode)

/** This number in international form ([PhoneNumberFormatter.formatNumber]). */
fun String.formatPhoneNumber(): String = PhoneNumberFormatter.formatNumber(this)

/** The digits of this number alone, the form two numbers are compared in. */
fun String.normalize(): String = PhoneNumberFormatter.normalize(this)

/** [normalize] under the name the number use cases call. */
fun String.normalizePhoneNumber(): String = PhoneNumberFormatter.normalize(this)

/** [normalizePhoneNumber] in the form `normalizePhoneNumber(number)`. */
@JvmName("normalizePhoneNumberOf")
fun normalizePhoneNumber(phone: String): String = PhoneNumberFormatter.normalize(phone)
