package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable

/** The sheet of a message's [date], drawn like the highlighted message's; none while it is null. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateBottomSheet(
    date: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    sheetState: SheetState
) = HighlightedItemBottomSheet(date, onDismiss, onConfirm, sheetState)
