/*
 * Shows a modal bottom sheet with an add-contact button above caller-supplied content. Both the
 * sheet's own dismiss request and the button end in onDismiss.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddContactBottomSheet(
    onDismiss: () -> Unit,
    onAddToContact: () -> Unit,
    content: @Composable () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // onAddToContact runs before onDismiss, so the add action is triggered before the
            // caller is told to close the sheet.
            Button(onClick = {
                onAddToContact()
                onDismiss()
            }) {
                Text(text = stringResource(R.string.add_contact))
            }
            content()
        }
    }
}
