/*
 * Wraps libphonenumber to read digit strings as international numbers, map calling codes to
 * regions and flag drawables, and format or validate numbers. Every parse goes through
 * parseNumber, which always adds a single leading "+" so the number is read by its calling code,
 * and turns parse failures into null instead of exceptions.
 */
package com.dorvorio.onphone.helper

import android.annotation.SuppressLint
import android.content.Context
import com.dorvorio.onphone.R
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber.PhoneNumber

class PhoneNumberHelper(
    applicationContext: Context
) {

    private val context = applicationContext

    val phoneNumberUtil = PhoneNumberUtil.createInstance(applicationContext)

    /**
     * getIdentifier returns 0 when no drawable matches, so the catch covers only thrown errors,
     * and a null countryCode looks up "flag_null".
     */
    @SuppressLint("DiscouragedApi")
    fun getFlagResourceId(countryCode: String?): Int {
        return try {
            context.resources.getIdentifier(
                "flag_${countryCode?.lowercase()}",
                "drawable",
                context.packageName
            )
        } catch (_: Exception) {
            R.drawable.flag_unknown
        }
    }

    /** The flag of [countryCode], or [placeholder] where the app has none. */
    fun getFlagResource(placeholder: Int, countryCode: String?): Int =
        getFlagResourceId(countryCode).takeIf { it != 0 } ?: placeholder

    fun parseNumber(number: String): PhoneNumber? =
        try {
            // "4930" and "+4930" both become "+4930"; with a null region, parsing relies on that
            // calling code.
            phoneNumberUtil.parse("+" + number.trimStart('+'), null)
        } catch (_: NumberParseException) {
            null
        }

    fun getRegionCode(number: String): String? {
        // A lone "+" would read as "+111", not a bare calling code, so it gets no region.
        if (number == "+") {
            return null
        }

        // Dummy subscriber digits let a bare calling code parse as a full number
        return parseNumber(number + "111")?.let {
            // For example, "49" parses as "+49111", giving country code 49 and region "DE".
            phoneNumberUtil.getRegionCodeForCountryCode(it.countryCode)
        }
    }

    fun formatE164(number: String): String {
        // Unparseable input comes back unchanged rather than null.
        val pn = parseNumber(number) ?: return number
        return "+${pn.countryCode}${phoneNumberUtil.getNationalSignificantNumber(pn)}"
    }

    /** [number] in E.164 form, read with its calling code; null where it does not parse. */
    fun formatWithCountryCode(number: String): String? =
        parseNumber(number)?.let { phoneNumberUtil.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }

    fun isValidNumber(number: String): Boolean {
        // An unparseable number counts as invalid.
        val phoneNumber = parseNumber(number) ?: return false
        return phoneNumberUtil.isValidNumber(phoneNumber)
    }

}
