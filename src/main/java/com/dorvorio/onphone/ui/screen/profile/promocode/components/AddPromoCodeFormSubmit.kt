/*
 * Zero-argument function object that copies the field state's current text into a String at call
 * time and hands it to the callback.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.text.input.TextFieldState

class AddPromoCodeFormSubmit(
    private val textFieldState: TextFieldState,
    private val onValueChange: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val valueChange = textFieldState.text.toString()
        onValueChange(valueChange)
    }

}
