/*
 * Renders the plan-changed sheet from the view model's uiState: one selectable row per item, a
 * retry button when nothing has loaded, and apply and close buttons. Both the row and its checkbox
 * send the item's planId to onPlanSelected, so the caller decides the new selection and the state
 * flow redraws it. Apply goes to the view model, and any event the view model emits closes the
 * sheet.
 */
package com.dorvorio.onphone.ui.fragment.esim.planchanged

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.esim.EsimPlanChangedBottomSheetViewModel

/** The eSIMs to keep after a plan change, each with its data; applying removes the others and closes the sheet. */
@Composable
fun EsimPlanChangedBottomSheetScreen(
    viewModel: EsimPlanChangedBottomSheetViewModel,
    onDismiss: () -> Unit,
    onPlanSelected: (Int) -> Unit,
    onRetry: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    // The effect is keyed on the view model, so collection restarts only when a different view
    // model is passed in. Every event calls onDismiss, whatever it carries.
    LaunchedEffect(viewModel) { viewModel.events.collect { onDismiss() } }
    Column(Modifier.padding(24.dp)) {
        Text(stringResource(R.string.change_plan))
        state.items.forEach { item ->
            Row(
                Modifier.clickable { onPlanSelected(item.planId) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = item.isSelected, onCheckedChange = { onPlanSelected(item.planId) })
                Image(painterResource(item.iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
                Column(Modifier.padding(start = 8.dp)) {
                    Text(item.title)
                    item.subtitle?.let { Text(it) }
                    // An expired item shows the expired label in place of its data text.
                    Text(if (item.isExpired) stringResource(R.string.expired) else item.dataText)
                }
            }
        }
        // Retry appears only after loading has finished with an empty list, so it stays hidden
        // during the first load.
        if (state.items.isEmpty() && !state.isLoading) {
            TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
        }
        Button(onClick = viewModel::onApplyClick, enabled = state.canApply) { Text(stringResource(R.string.save)) }
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.close)) }
    }
}
