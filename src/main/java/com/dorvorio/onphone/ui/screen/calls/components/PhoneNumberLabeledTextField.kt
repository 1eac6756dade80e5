/*
 * Holds the arguments of the CallsPhoneNumberTextField call that takes labelRes, so the call can
 * be passed around as a composable lambda. invoke forwards them unchanged: onValueChange goes in
 * as onNumberChange, and a null labelRes is passed through as null.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class PhoneNumberLabeledTextField(
    private val state: TextFieldState,
    private val labelRes: Int?,
    private val modifier: Modifier,
    private val interactionSource: MutableInteractionSource,
    private val onClick: () -> Unit,
    private val onValueChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CallsPhoneNumberTextField(
            state = state,
            labelRes = labelRes,
            modifier = modifier,
            interactionSource = interactionSource,
            onClick = onClick,
            onNumberChange = onValueChange,
        )
    }
}
