/*
 * Builds the promo-code entry form. One text field state holds the typed code and is shared by the
 * field, the clear button and the submit handler. A derived flag records whether that state is
 * non-empty and drives both buttons. On entering composition, an effect runs
 * AddPromoCodeFormFocusEffect with the focus requester. The apply button's click handler comes
 * from AddPromoCodeFormSubmit, which gets the field state and onValueChange.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppFilledButton

/**
 * The form that takes a promo code: a field that gets the focus when shown, a clear button while
 * it holds text, and the apply button that hands the typed code to [onValueChange].
 */
@Composable
fun AddPromoCodeForm(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
) {
    // The single source of the typed code; every reader below reads this one state object.
    val textFieldState = rememberTextFieldState()
    val focusRequester = remember { FocusRequester() }
    // derivedStateOf notifies readers only when the boolean flips. Typing a second or third
    // character therefore does not recompose the buttons. Keying on textFieldState rebuilds the
    // check only if the state object itself changes.
    val textNotEmpty = remember(textFieldState) { derivedStateOf(TextNotEmptyCheck(textFieldState)) }
    // The key is the remembered requester, so the effect runs once when the form enters
    // composition, not on each recomposition.
    LaunchedEffect(focusRequester, AddPromoCodeFormFocusEffect(focusRequester))

    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = stringResource(R.string.promo_code_hint), color = MaterialTheme.colorScheme.secondary)
        Row(verticalAlignment = Alignment.CenterVertically) {
            BasicTextField(
                state = textFieldState,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester)
                    .testTag("promo_code_field"),
                textStyle = TextStyle(color = MaterialTheme.colorScheme.onPrimary),
            )
            // Gets the same state and flag as the apply button, so clearing the field also
            // disables applying.
            ClearTextButton(textFieldState, textNotEmpty)
        }
        // Enabled only while the field holds text, so an empty code cannot be submitted from here.
        AppFilledButton(
            text = stringResource(R.string.apply_promo_code),
            enabled = textNotEmpty.value,
            modifier = Modifier.fillMaxWidth(),
            onClick = AddPromoCodeFormSubmit(textFieldState, onValueChange),
        )
    }
}
