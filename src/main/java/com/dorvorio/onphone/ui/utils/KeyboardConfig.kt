package com.dorvorio.onphone.ui.utils

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer
import com.dorvorio.onphone.data.database.model.PhoneNumberFormatter

/**
 * The phone-number rules of the number fields. An instance shows the typed number in international
 * form ("15550100199" as "+1 555-010-0199") unless [asTyped]; the companion keeps typed text to the
 * characters of a phone number.
 */
class KeyboardConfig(private val asTyped: Boolean) : OutputTransformation {

    override fun TextFieldBuffer.transformOutput() {
        if (asTyped || length == 0) return
        val typed = asCharSequence().toString()
        if (typed.any { !it.isDigit() && it != '+' }) return
        val shown = PhoneNumberFormatter.format(typed)
        if (shown != typed && shown.filter(Char::isDigit) == typed.filter(Char::isDigit)) replace(0, length, shown)
    }

    /** Drops an edit that puts anything but digits, '+', '*', '#' and separators into the field. */
    companion object : InputTransformation {
        private const val PHONE_CHARS = "+*#-() "

        override fun TextFieldBuffer.transformInput() {
            if (asCharSequence().any { !it.isDigit() && it !in PHONE_CHARS }) revertAllChanges()
        }
    }
}
