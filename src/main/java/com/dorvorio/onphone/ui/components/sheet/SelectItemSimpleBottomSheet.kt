/*
 * Shows a modal bottom sheet that lists arbitrary items in a lazy column under a header with a
 * close action. For each item, caller-supplied lambdas supply the label, optional index, subtitle
 * and key. A row is checked when its key equals `selected`. Tapping a row reports the item through
 * `onSelect` and can also close the sheet.
 */
package com.dorvorio.onphone.ui.components.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.components.base.closeSheet
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

/**
 * The `isChecked` test uses `==` between the `String?` `selected` and an `Any` key, so only String
 * keys can ever match. For example, `selected = "7"` never checks an item whose key is the Int 7,
 * and a null `selected` checks nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectItemSimpleBottomSheet(
    sheetState: SheetState,
    scope: CoroutineScope,
    onDismiss: () -> Unit,
    items: ImmutableList<Any>,
    itemLabel: (Any) -> String,
    itemIndex: (Any) -> Int? = { null },
    itemSubtitle: (Any) -> String? = { null },
    itemKey: (Any) -> Any,
    selected: String? = null,
    onSelect: (Any) -> Unit,
    closeOnSelect: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onPrimaryContainer),
) {
    // Shared close path for the header button and tap-to-close. It hands the same `scope` and
    // `onDismiss` to the `closeSheet` extension.
    fun closeSheet() {
        sheetState.closeSheet(scope, onDismiss)
    }

    // Swipe-down and outside taps go straight to `onDismiss`, not through the local `closeSheet`.
    AppModalBottomSheet(sheetState = sheetState, onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f)
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header with a close action; the first argument is a string resource id
            PlainSheetHeader(R.string.active_plan, ::closeSheet)
            HorizontalDivider(
                modifier = Modifier.padding(start = 14.dp, bottom = 2.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
            )
            // These values are computed once per composition of the column and shared by every
            // row, not rebuilt inside each item lambda.
            val dividerColor = MaterialTheme.colorScheme.outlineVariant
            val rowModifier = Modifier.padding(start = 52.dp)
            val dividerModifier = Modifier.padding(start = 38.dp)
            LazyColumn(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // Keys from `itemKey` give rows a stable identity across list changes. Compose
                // lazy lists require them to be unique, so duplicate keys fail at runtime.
                items(
                    items = items,
                    key = { itemKey(it) },
                ) { item ->
                    SimpleSelectRow(
                        item = item,
                        label = itemLabel(item),
                        index = itemIndex(item),
                        subtitle = itemSubtitle(item),
                        isChecked = selected == itemKey(item),
                        textStyle = textStyle,
                        modifier = rowModifier,
                        onClick = {
                            onSelect(item)
                            if (closeOnSelect) {
                                // This runs after `onSelect`, so the caller has the choice before
                                // the sheet starts closing.
                                closeSheet()
                            }
                        },
                    )
                    // A divider follows every row, including the last. Its 38dp inset starts it
                    // left of the row's 52dp text inset.
                    HorizontalDivider(
                        color = dividerColor,
                        thickness = 1.dp,
                        modifier = dividerModifier,
                    )
                }
            }
        }
    }
}
