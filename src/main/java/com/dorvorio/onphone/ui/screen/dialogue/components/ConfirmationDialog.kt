/*
 * Shows cancel and delete in one row on the surface colour; it deletes nothing itself and only
 * reports the choice through onConfirm or onDismiss.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R

/** Asks before the selected messages are deleted. */
@Composable
fun ConfirmationDialog(modifier: Modifier, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // The caller's modifier comes before the background, so any padding it sets lies outside the
    // coloured area.
    Row(modifier.background(MaterialTheme.colorScheme.surface), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        // The weighted spacer takes all the width left over, which pushes delete to the row's far
        // end.
        Spacer(Modifier.weight(1f))
        TextButton(onClick = onConfirm) { Text(stringResource(R.string.delete)) }
    }
}
