/*
 * Shows the given languages as a scrollable list of tappable names inside the app's modal bottom
 * sheet. A tap reports the item and then asks the sheet to close, through the same callback a
 * swipe or an outside tap uses.
 */
package com.dorvorio.onphone.ui.components.language

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.domain.model.LanguageItem
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import kotlinx.collections.immutable.ImmutableList

/** The choice of a language among [languages]; a pick is handed on and closes the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguagePickerBottomSheet(
    languages: ImmutableList<LanguageItem>,
    onLanguageSelected: (LanguageItem) -> Unit,
    onDismiss: () -> Unit
) {
    AppModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn {
            // Rows are keyed by id, so ids must be unique within the list; the lazy list rejects a
            // repeated key.
            items(languages, key = { it.id }) { item ->
                Text(
                    text = item.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The pick is reported before the dismissal, so the caller already
                            // holds the choice when the sheet closes.
                            onLanguageSelected(item)
                            onDismiss()
                        }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                )
            }
        }
    }
}
