/*
 * Renders the view model's current notification dialog as a column of title, message and buttons,
 * recomposing as its UI state emits.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.dialog.content.ItemActionHandler
import com.dorvorio.onphone.ui.dialog.content.NotificationDismissAction
import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel

/** The inbox's current dialog: its text, its action's button and a close button. */
@Composable
fun NotificationDialog(viewModel: NotificationDialogViewModel) {
    // collectAsState keeps the latest emission and recomposes on each change.
    val state by viewModel.uiState.collectAsState()
    // With no current dialog, nothing is drawn.
    val dialog = state.currentDialog ?: return
    Column(modifier = Modifier.fillMaxWidth().background(AppColors.sheetBackground).padding(16.dp)) {
        Text(text = dialog.title, style = typography.bodyMedium, color = AppColors.primaryText)
        Text(text = dialog.message, color = AppColors.primaryText)
        Row {
            // A dialog without an action shows only the close button. Otherwise, each click on OK
            // builds an ItemActionHandler over the view model and invokes it with that action.
            dialog.action?.let { action ->
                Button(onClick = { ItemActionHandler(viewModel)(action) }) { Text(stringResource(R.string.ok)) }
            }
            // NotificationDismissAction is passed as the click callback itself, so it is
            // constructed on each recomposition rather than on click.
            Button(onClick = NotificationDismissAction(viewModel)) { Text(stringResource(R.string.action_close)) }
        }
    }
}
