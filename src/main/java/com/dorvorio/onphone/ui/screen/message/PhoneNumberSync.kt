package com.dorvorio.onphone.ui.screen.message

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.MutableState

// Stores the new number and mirrors it into the text field when the field differs.
internal fun syncPhoneNumber(
    text: String,
    fieldState: TextFieldState,
    valueState: MutableState<String>,
) {
    // Set before the field so the change collector finds the text equal and won't report it as an
    // edit.
    valueState.value = text

    if (text != fieldState.text.toString()) {
        fieldState.setTextAndPlaceCursorAtEnd(text)
    }
}
