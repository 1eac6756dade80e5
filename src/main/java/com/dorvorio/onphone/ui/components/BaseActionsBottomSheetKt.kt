/*
 * Builds a modal bottom sheet of actions: a header row with an optional icon, a one-line title and
 * a close button, followed by rows the caller supplies. BaseActionsBottomSheet wraps
 * AppModalBottomSheet with no drag handle and places ActionsSheetHeader above the actions slot.
 * The header's close button runs closeSheet on the sheet state with the scope and hideSheet, while
 * other dismissals call hideSheet directly. SheetActionButton is a full-width 56dp clickable row
 * whose label color depends on selected.
 */
package com.dorvorio.onphone.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.components.base.closeSheet
import com.dorvorio.onphone.ui.components.button.CloseIconButton
import com.dorvorio.onphone.ui.compose.appColors
import com.dorvorio.onphone.ui.compose.appTypography

import kotlinx.coroutines.CoroutineScope

@Composable
fun ActionsSheetHeader(
    @DrawableRes
    iconRes: Int? = R.drawable.ic_close,
    @StringRes
    titleRes: Int = R.string.add_contact,
    onClose: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon is drawn only when iconRes is non-null; with null, the title starts right after
        // the row's 12dp start padding.
        iconRes?.let {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp, end = 12.dp)
                    .size(22.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // weight(1f) gives the title the width left between the icon and the close button, so a
        // long title is cut with an ellipsis on one line instead of pushing the button out of the
        // row.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )

        CloseIconButton(
            modifier = Modifier
                .padding(end = 2.dp),
            onClick = onClose
        )
    }
}

/**
 * sheetState and scope default to values remembered in this composition, so a caller only passes
 * them to control or observe the sheet from outside.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseActionsBottomSheet(
    hideSheet: () -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    modifier: Modifier,
    scope: CoroutineScope = rememberCoroutineScope(),
    actions: @Composable () -> Unit
) {
    AppModalBottomSheet(
        onDismissRequest = hideSheet,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        showDragHandle = false,
    ) {

        // No iconRes or titleRes is passed, so the header always shows the defaults ic_close and
        // add_contact. Closing here goes through closeSheet with scope and hideSheet, while
        // onDismissRequest calls hideSheet alone.
        ActionsSheetHeader(
            onClose = {
                sheetState.closeSheet(scope, hideSheet)
            }
        )

        actions()
    }
}

@Composable
fun SheetActionButton(
    selected: Boolean = false,
    onClick: () -> Unit,
    textRes: Int
) {
    Box(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        // selected true picks appColors().selectedText, otherwise onSecondaryContainer; the label
        // is capped at one line inside the fixed 56dp height.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(start = 26.dp),
            color = if (selected) appColors().selectedText else MaterialTheme.colorScheme.onSecondaryContainer,
            maxLines = 1,
            style = appTypography()
                .actionLabel
        )
    }
}
