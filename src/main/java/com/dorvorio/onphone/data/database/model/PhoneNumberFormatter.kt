package com.dorvorio.onphone.data.database.model

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Helpers for phone numbers and message text that several screens, repositories and DAOs share.
 */
object PhoneNumberFormatter {

    private var phoneNumberUtil: PhoneNumberUtil? = null

    /** Loads the phone number metadata that [format] uses. */
    @JvmStatic
    fun init(context: Context) {
        if (phoneNumberUtil == null) phoneNumberUtil = PhoneNumberUtil.createInstance(context.applicationContext)
    }

    /** Removes every character of [chars] from [phone], e.g. "(555) 010-0199" to "5550100199". */
    @JvmStatic
    fun stripChars(phone: String, chars: String): String = phone.filterNot { it in chars }

    /**
     * A number in international form, "15550100199" as "+1 555-010-0199"; one that does not parse
     * (or before [init]) comes back as it was given, null as "".
     */
    @JvmStatic
    fun format(phone: String?): String {
        val number = phone.orEmpty()
        val util = phoneNumberUtil ?: return number
        return try {
            util.format(util.parse("+" + number.filter { it.isDigit() }, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            number
        }
    }
}

/** Removes every character of [chars] from this text. */
fun String.stripChars(chars: String): String = PhoneNumberFormatter.stripChars(this, chars)
