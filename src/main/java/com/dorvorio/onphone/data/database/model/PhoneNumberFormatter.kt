package com.dorvorio.onphone.data.database.model

import com.dorvorio.onphone.domain.model.response.MessageResponse

/**
 * Phone number text helpers. Only the members that the sign-in use cases and the DAOs call are
 * here.
 */
object PhoneNumberFormatter {

    /** Keeps the digits and a leading plus of typed text: "+1 (555) 010-0000" gives "+15550100000". */
    fun sanitize(phone: String): String {
        val digits = phone.filter(Char::isDigit)
        return if (phone.trimStart().startsWith("+")) "+$digits" else digits
    }

    /** The number as "+" and its digits, the form the server stores. */
    fun formatPhone(phone: String): String = "+" + phone.filter(Char::isDigit)

    /** Removes every character of [chars] from [phone], e.g. "(555) 010-0199" to "5550100199". */
    @JvmStatic
    fun stripChars(phone: String, chars: String): String = phone.filterNot { it in chars }

    /** A fetched message as its cached row (the paging mediator's form of [toEntity]). */
    fun toMessageEntity(message: MessageResponse): MessageEntity = message.toEntity()
}
