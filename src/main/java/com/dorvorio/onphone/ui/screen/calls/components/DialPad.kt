package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.CallsViewModel

/** The number field of the calls screen with its call and SMS buttons. */
@Composable
fun DialPad(
    dialerState: TextFieldState,
    dialer: CallsViewModel.Dialer,
    onCall: () -> Unit,
    onSms: () -> Unit,
    onViewInfo: () -> Unit,
    onSearch: (String) -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CallsPhoneNumberTextField(
            state = dialerState,
            labelRes = dialer.phoneNumber?.let { R.string.phone_number },
            modifier = Modifier.fillMaxWidth(),
            interactionSource = remember { MutableInteractionSource() },
            onClick = onViewInfo,
            onNumberChange = onSearch,
        )
        CallButtons(onCall = onCall, onSend = onSms)
    }
}

@Composable
fun CallsPhoneNumberTextField(
    state: TextFieldState,
    uiState: CallsViewModel.CallsUiState,
    modifier: Modifier,
    onCallClick: () -> Unit,
    onClearClick: () -> Unit,
    onSendClick: () -> Unit,
    onNumberChange: (String) -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CallsPhoneNumberTextField(
            state = state,
            labelRes = uiState.dialer.phoneNumber?.let { R.string.phone_number },
            modifier = Modifier.fillMaxWidth(),
            interactionSource = remember { MutableInteractionSource() },
            onClick = onClearClick,
            onNumberChange = onNumberChange,
        )
        CallButtons(onCall = onCallClick, onSend = onSendClick)
    }
}

/** The read-only number field under its label; a tap on it calls [onClick], a paste [onNumberChange]. */
@Composable
fun CallsPhoneNumberTextField(
    state: TextFieldState,
    labelRes: Int?,
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onNumberChange: (String) -> Unit,
) {
    Column(modifier = modifier.clickable(onClick = onClick)) {
        labelRes?.let { Text(text = stringResource(it), style = MaterialTheme.typography.labelMedium) }
        Row(modifier = Modifier.fillMaxWidth().height(64.dp), verticalAlignment = Alignment.CenterVertically) {
            PhoneNumberFieldRowContent(
                rowScope = this,
                state = state,
                textStyle = MaterialTheme.typography.headlineMedium,
                interactionSource = interactionSource,
                onValueChange = onNumberChange,
            ).invoke()
        }
    }
}

@Composable
private fun CallButtons(onCall: () -> Unit, onSend: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Button(onClick = onCall) { Text(stringResource(R.string.call)) }
        OutlinedButton(onClick = onSend) { Text(stringResource(R.string.sms)) }
    }
}
