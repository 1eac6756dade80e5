/*
 * Reports whether the field's current text has any non-whitespace character, so input of only
 * spaces counts as empty.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.text.input.TextFieldState

class TextNotEmptyCheck(
    private val textFieldState: TextFieldState,
) : () -> Boolean {
    override fun invoke(): Boolean =
        !textFieldState.text.isBlank()
}
