/*
 * Builds the calls screen. A stateless composable renders the viewmodel's UI state and reports
 * every button press as a UiEvent through one callback. An overload collects that state and
 * supplies the viewmodel's handler. The typed digits live in a local TextFieldState, and two
 * effects keep it in step with the state's digits in both directions. Digit keys and long presses
 * write into the field through appendDigits, and the viewmodel learns of those changes only
 * through DigitsChanged events.
 */
package com.dorvorio.onphone.ui.screen.calls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.insert
import androidx.compose.foundation.text.input.placeCursorAtEnd
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.ui.components.onPhoneTopAppBar
import com.dorvorio.onphone.ui.components.SelectedNumberView
import com.dorvorio.onphone.ui.components.button.CloseIconButton
import com.dorvorio.onphone.ui.delegate.DialKey
import com.dorvorio.onphone.ui.screen.calls.components.CallsListContent
import com.dorvorio.onphone.ui.screen.calls.components.DialPad
import com.dorvorio.onphone.viewmodel.CallsViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun CallsScreen(viewModel: CallsViewModel) {
    // The state is collected only while the lifecycle is at least started, and each new value
    // recomposes the stateless overload.
    val state by viewModel.callsUiState.collectAsStateWithLifecycle()
    CallsScreen(uiState = state, onEvent = viewModel::onUiEvent)
}

@Composable
fun CallsScreen(
    uiState: CallsViewModel.CallsUiState,
    onEvent: (CallsViewModel.UiEvent) -> Unit,
) {
    Scaffold(
        topBar = {
            onPhoneTopAppBar(actions = {
                CloseIconButton(
                    modifier = Modifier.padding(end = 8.dp),
                    size = 42.dp,
                    iconSize = DpSize(width = 16.dp, height = 16.dp)
                ) {
                    onEvent(CallsViewModel.UiEvent.Close)
                }
            })
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .imePadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            SelectedNumberView(
                selectedNumber = uiState.selectedNumber,
                onNumberClick = { onEvent(CallsViewModel.UiEvent.AddContact) },
                onNewNumberClick = { onEvent(CallsViewModel.UiEvent.Voicemail) },
            )

            // The digits are read only on first composition, so later changes from the viewmodel
            // must be applied by the effect below.
            val dialerState = rememberTextFieldState(uiState.dialer.digits)
            // Holds the digits last received from the viewmodel, so that text the viewmodel set is
            // not sent back to it as a user edit.
            var lastEmittedDigits by remember { mutableStateOf(uiState.dialer.digits) }

            // VM -> dialerState 同步
            LaunchedEffect(uiState.dialer.digits) {
                // This is recorded before the field is changed, so the text-change collector
                // already sees the new value when the field's new text reaches it.
                lastEmittedDigits = uiState.dialer.digits
                // If the field already matches, for example after the viewmodel accepts a user
                // edit, the field is left alone and its cursor stays where it is.
                if (uiState.dialer.digits != dialerState.text.toString()) {
                    dialerState.setTextAndPlaceCursorAtEnd(uiState.dialer.digits)
                }
            }

            // dialerState -> VM 同步
            LaunchedEffect(dialerState) {
                // Keyed on the state object, this collector starts once and emits each new text
                // snapshot of the field.
                snapshotFlow { dialerState.text }
                    .collectLatest { tfv ->
                        val value = tfv.toString()
                        // If the viewmodel last sent "12" and the user types 5, then "125" differs
                        // and DigitsChanged("125") is sent. If the viewmodel then sets "12"
                        // itself, that text matches and nothing is sent.
                        if (value != lastEmittedDigits) {
                            onEvent(CallsViewModel.UiEvent.DigitsChanged(value))
                        }
                    }
            }

            Spacer(modifier = Modifier.height(16.dp))

            DialPad(
                dialerState = dialerState,
                dialer = uiState.dialer,
                onCall = { onEvent(CallsViewModel.UiEvent.Call) },
                onSms = { onEvent(CallsViewModel.UiEvent.SendSms) },
                onViewInfo = {
                    uiState.dialer.phoneNumber?.let { phoneNumber ->
                        onEvent(CallsViewModel.UiEvent.ShowPhoneNumber(phoneNumber))
                    }
                },
                onSearch = {
                    onEvent(CallsViewModel.UiEvent.Search(it))
                }
            )

            CallsListContent(
                state = uiState.calls,
                showBadges = uiState.selectedNumber.showBadges,
                onKey = { key ->
                    when (key) {
                        is DialKey.Digit -> dialerState.appendDigits(key.value.text)
                        // Backspace goes to the viewmodel and reaches the field only when the new
                        // digits come back through the effect above.
                        DialKey.Backspace -> onEvent(CallsViewModel.UiEvent.Backspace)
                        DialKey.Clear -> {
                            // Removes the last character of the entered number
                            val text = dialerState.text
                            // An empty field is left unchanged.
                            if (text.isNotEmpty()) {
                                val trimmed = text.toString().dropLast(1)
                                dialerState.edit {
                                    // The whole buffer is replaced with the shortened text, so
                                    // "123" becomes "12", with the cursor at the end.
                                    replace(0, length, trimmed)
                                    placeCursorAtEnd()
                                }
                            }
                        }
                        DialKey.Dial -> onEvent(CallsViewModel.UiEvent.Contacts)
                        DialKey.Voicemail -> onEvent(CallsViewModel.UiEvent.Fab)
                    }
                },
                onClear = { dialerState.clearText() },
                onDigitLongPress = { key ->
                    key.secondary?.label?.let { dialerState.appendDigits(it) }
                },
                modifier = Modifier.padding(top = 32.dp)
            )
            Spacer(Modifier.weight(4f))
        }
    }
}

// Inserts at the cursor as long as the text is shorter than 17 characters.
fun TextFieldState.appendDigits(incoming: String) {
    edit {
        // The limit is checked before inserting, so at 16 characters a two-character label is
        // still inserted and the text reaches 18.
        if (length < 17) {
            // The text is inserted after the selection's end without replacing a selected range,
            // and the cursor then jumps to the end of the text wherever the insertion happened.
            insert(selection.end, incoming)
            placeCursorAtEnd()
        }
    }
}
