package com.dorvorio.onphone.data.database.model

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.dorvorio.onphone.domain.model.response.MessageResponse

/**
 * Phone number text helpers. Only the members that the sign-in use cases, the DAOs and the call
 * screens call are here.
 */
object PhoneNumberFormatter {

    private var phoneNumberUtil: PhoneNumberUtil? = null

    /** Loads the phone number metadata that [format] uses. */
    @JvmStatic
    fun init(context: Context) {
        if (phoneNumberUtil == null) phoneNumberUtil = PhoneNumberUtil.createInstance(context.applicationContext)
    }

    /** Keeps the digits and a leading plus of typed text: "+1 (555) 010-0000" gives "+15550100000". */
    fun sanitize(phone: String): String {
        val digits = phone.filter(Char::isDigit)
        return if (phone.trimStart().startsWith("+")) "+$digits" else digits
    }

    /** The number as "+" and its digits, the form the server stores. */
    fun formatPhone(phone: String): String = "+" + phone.filter(Char::isDigit)

    /** The digits of a number alone, the form two numbers are compared in: "+1 (555) 010-0199" gives "15550100199". */
    @JvmStatic
    fun normalize(phone: String): String = phone.filter(Char::isDigit)

    /** Removes every character of [chars] from [phone], e.g. "(555) 010-0199" to "5550100199". */
    @JvmStatic
    fun stripChars(phone: String, chars: String): String = phone.filterNot { it in chars }

    /**
     * A number in international form for display, "15550100199" as "+1 555-010-0199"; one that does
     * not parse (or before [init]) comes back as it was given, null as "".
     */
    @JvmStatic
    fun format(phone: String?): String {
        val number = phone.orEmpty()
        val util = phoneNumberUtil ?: return number
        return try {
            util.format(util.parse(formatPhone(number), null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: Exception) {
            number
        }
    }
    /** A fetched message as its cached row (the paging mediator's form of [toEntity]). */
    fun toMessageEntity(message: MessageResponse): MessageEntity = message.toEntity()
}

/** Removes every character of [chars] from this text. */
fun String.stripChars(chars: String): String = PhoneNumberFormatter.stripChars(this, chars)
