package com.dorvorio.onphone.data.database.model

/**
 * Helpers for phone numbers and message text that several screens, repositories and DAOs share.
 */
object PhoneNumberFormatter {

    /** Removes every character of [chars] from [phone], e.g. "(555) 010-0199" to "5550100199". */
    @JvmStatic
    fun stripChars(phone: String, chars: String): String = phone.filterNot { it in chars }
}
