package unnamed

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/** Formats and reads international numbers ("+" prefixed) through libphonenumber. */
class PhoneUtils(private val phoneNumberUtil: PhoneNumberUtil) {
    /** The number in international format, or null when it does not parse. */
    fun formatNumber(number: String): String? = try {
        phoneNumberUtil.format(phoneNumberUtil.parse(number, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        null
    }

    /** The calling code of an international number; throws when it does not parse. */
    fun countryCode(number: String): Int = phoneNumberUtil.parse(number, null).countryCode
}

/** A formatted number as the name line shows it: single spaces, no edges. */
fun normalizeName(formatted: String): String = formatted.trim().replace(Regex("\\s+"), " ")
