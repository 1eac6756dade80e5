/*
 * Draws the rename dialog from the rename view model's state and turns taps into its rename
 * events, while onSavingChanged ties the fragment's cancelability to saving. The text field keeps
 * its own local text, seeded from the target's name. Cancel sends a dismiss request and Save sends
 * the trimmed text, so the view model does the renaming and reports progress back through
 * savingState.
 */
package com.dorvorio.onphone.ui.fragment.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import unnamed.RenameDismissRequested
import unnamed.RenameSaveRequested

/** The rename dialog: the name of the chat or speech, to be edited and saved. */
@Composable
internal fun AiChatRenameFragment.RenameContent() {
    val state by renameViewModel.uiState.collectAsState()
    val target = state.target
    // Keyed on whether a target exists, not on the target itself. The field resets to the name
    // when the target first appears (null to non-null), but later state changes keep what the user
    // typed. With no target the field starts empty.
    var name by remember(target != null) { mutableStateOf(target?.name.orEmpty()) }
    MaterialTheme {
        Column(Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface).padding(16.dp)) {
            Text(stringResource(R.string.ai_rename_title), style = MaterialTheme.typography.titleMedium)
            TextField(value = name, onValueChange = { name = it }, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { renameViewModel.onUiEvent(RenameDismissRequested) }) { Text(stringResource(R.string.cancel)) }
                // Save is off until there is a target, the text has a non-space character and no
                // save is running, so "  " or a tap mid-save sends nothing. Trimming means " Notes
                // " is sent as "Notes".
                TextButton(
                    onClick = { renameViewModel.onUiEvent(RenameSaveRequested(name.trim())) },
                    enabled = target != null && name.isNotBlank() && !state.savingState.isSaving,
                ) { Text(stringResource(R.string.save)) }
            }
        }
    }
}

/** While the new name is being saved, the dialog cannot be cancelled. */
internal fun onSavingChanged(saving: Boolean, fragment: AiChatRenameFragment) {
    fragment.isCancelable = !saving
}
