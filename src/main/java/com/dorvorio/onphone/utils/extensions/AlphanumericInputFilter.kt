/*
 * Keeps only letters and digits from text typed or pasted into a field, working as an InputFilter
 * attached to a text view.
 */
package com.dorvorio.onphone.utils.extensions

import android.text.InputFilter
import android.text.Spanned

class AlphanumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        destStart: Int,
        destEnd: Int
    ): CharSequence {
        // Returning a non-null sequence replaces the inserted text with the kept characters, so
        // typing "a-b1" puts "ab1" in the field.
        val allowedCharacters = StringBuilder()
        for (i in 0 until source.length) {
            val c = source[i]
            // Other-symbol characters and each surrogate half are skipped, so characters outside
            // the basic plane never reach the output.
            if (Character.getType(c) == Character.OTHER_SYMBOL.toInt()
                || Character.getType(c) == Character.SURROGATE.toInt()) continue
            if (Character.isLetterOrDigit(c)) {
                allowedCharacters.append(c)
            }
        }
        return allowedCharacters
    }
}
