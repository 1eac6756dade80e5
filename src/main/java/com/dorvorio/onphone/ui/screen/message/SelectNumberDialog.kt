/*
 * Wraps the shared simple bottom sheet as a picker of sending numbers. The sheet opens fully
 * expanded and shows each ContactSelection by name and description. It marks the entry whose id
 * equals selectedItem. A tap hands the picked entry to onNumberSelected and closes the sheet.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.dorvorio.onphone.ui.components.sheet.SelectItemSimpleBottomSheet
import com.dorvorio.onphone.ui.model.ContactSelection
import kotlinx.collections.immutable.ImmutableList

/** The sheet that picks which of the user's numbers sends the new message; [selectedItem] is the id of the current one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectNumberDialog(
    selectedItem: String?,
    onDismiss: () -> Unit,
    onNumberSelected: (ContactSelection) -> Unit,
    items: ImmutableList<ContactSelection>,
) {
    // The lambdas receive items as a wider type, so each casts back to ContactSelection. The casts
    // hold because items contains only that type.
    SelectItemSimpleBottomSheet(
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        scope = rememberCoroutineScope(),
        onDismiss = onDismiss,
        items = items,
        itemLabel = { (it as ContactSelection).name },
        itemSubtitle = { (it as ContactSelection).description },
        itemKey = { (it as ContactSelection).id },
        selected = selectedItem,
        onSelect = { onNumberSelected(it as ContactSelection) },
        closeOnSelect = true,
    )
}
