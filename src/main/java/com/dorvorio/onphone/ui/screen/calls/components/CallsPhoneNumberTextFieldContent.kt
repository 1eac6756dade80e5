/*
 * Holds every argument of a CallsPhoneNumberTextField call in an object that is itself a
 * composable lambda, so the call can be passed wherever such a lambda is expected. invoke forwards
 * all seven values unchanged, so a new parameter must get a matching field here before it can be
 * passed through.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.viewmodel.CallsViewModel

internal class CallsPhoneNumberTextFieldContent(
    private val state: TextFieldState,
    private val uiState: CallsViewModel.CallsUiState,
    private val modifier: Modifier,
    private val onCallClick: () -> Unit,
    private val onClearClick: () -> Unit,
    private val onSendClick: () -> Unit,
    private val onNumberChange: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CallsPhoneNumberTextField(
            state = state,
            uiState = uiState,
            modifier = modifier,
            onCallClick = onCallClick,
            onClearClick = onClearClick,
            onSendClick = onSendClick,
            onNumberChange = onNumberChange,
        )
    }
}
