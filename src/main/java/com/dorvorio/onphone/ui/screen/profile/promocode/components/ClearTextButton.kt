/*
 * Renders an 18 dp clear-text icon button only while the supplied flag is true; pressing it
 * empties the field. The flag's value is read during composition, so the button appears or
 * disappears when that flag changes.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@Composable
fun ClearTextButton(
    textFieldState: TextFieldState,
    textNotEmpty: State<Boolean>
) {
    if (textNotEmpty.value) {
        // Remembered with the field state as key, so recompositions reuse the same click lambda
        // until a different state object is passed in.
        val onClick = remember(textFieldState) {
            {
                // For an empty string the end is offset 0, so the field is left empty with the
                // cursor at its start.
                textFieldState.setTextAndPlaceCursorAtEnd("")
            }
        }

        IconButton(onClick = onClick) {
            Icon(
                modifier = Modifier
                    .size(18.dp)
                    .background(MaterialTheme.colorScheme.surface),
                painter = painterResource(id = R.drawable.ic_remove_text),
                contentDescription = stringResource(id = R.string.remove_text),
                tint = MaterialTheme.colorScheme.onPrimary,
            )
        }
    }
}
