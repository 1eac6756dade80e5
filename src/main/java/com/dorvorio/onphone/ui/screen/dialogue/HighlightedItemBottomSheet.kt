/*
 * Shows a modal sheet with the highlighted message's id and an OK button, or nothing while the id
 * is null. The caller supplies the sheet state, so it controls expansion. A dismiss calls
 * onDismiss and the button calls onConfirm.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/** The sheet of the highlighted message [highlightedItemId]; none while it is null. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HighlightedItemBottomSheet(
    highlightedItemId: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    sheetState: SheetState
) {
    // Because this returns before ModalBottomSheet, a null id takes the sheet out of composition
    // instead of hiding it.
    if (highlightedItemId == null) return
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The raw id is shown, not the message text.
            Text(text = highlightedItemId)
            TextButton(onClick = onConfirm) { Text(text = stringResource(R.string.ok)) }
        }
    }
}
