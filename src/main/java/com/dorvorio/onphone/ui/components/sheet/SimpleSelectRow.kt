/*
 * Lays out one selectable row: an optional leading number, a label with an optional subtitle
 * beneath it, and a check icon at the end when checked. The whole row is clickable.
 */
package com.dorvorio.onphone.ui.components.sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/** One row of [SelectItemSimpleBottomSheet]: the item's index and label, its subtitle, and a check when selected. */
@Composable
fun SimpleSelectRow(
    item: Any,
    label: String,
    index: Int?,
    subtitle: String?,
    isChecked: Boolean,
    textStyle: TextStyle,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier is chained after clickable and padding, so it applies inside the
    // tappable area rather than around it.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp).then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        index?.let { Text(text = "$it", style = textStyle, modifier = Modifier.padding(end = 8.dp)) }
        // The weighted column takes the leftover width, which keeps the check icon at the right
        // edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, style = textStyle)
            subtitle?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
        }
        if (isChecked) {
            // A null content description leaves the icon unannounced by screen readers.
            Icon(
                painter = painterResource(R.drawable.ic_check_set_selected),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp).size(20.dp),
            )
        }
    }
}
