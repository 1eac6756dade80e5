/*
 * Toggles a text field's floating hint and placeholder as focus changes, and opens the keyboard on
 * focus if it is not already showing. On every focus change, gained or lost, the caret moves to
 * the end of the text.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.dorvorio.onphone.utils.extensions.showKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class HintFocusListener(
    private val inputLayout: TextInputLayout,
    private val editText: TextInputEditText,
    private val hint: CharSequence?,
    private val fragment: PersonalDataFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        // For example, an empty field losing focus disables the floating hint, while one with text
        // keeps it.
        val shouldShowHint = hasFocus || (editText.text?.isNotEmpty() == true)

        inputLayout.isHintEnabled = shouldShowHint
        // The placeholder is cleared while focused so it does not overlap the enabled floating
        // hint, and it is restored on blur.
        editText.hint = if (hasFocus) "" else hint

        // The IME visibility check keeps showKeyboard from running when the keyboard is already
        // up.
        if (hasFocus && WindowInsetsCompat.toWindowInsetsCompat(editText.rootWindowInsets).isVisible(WindowInsetsCompat.Type.ime()).not()) {
            editText.showKeyboard()
        }

        if (editText.text != null) {
            editText.setSelection((editText.text!!).length)
        }
    }
}
