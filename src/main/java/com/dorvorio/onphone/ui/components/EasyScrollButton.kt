/*
 * A small floating button with a down arrow and a count badge; a tap goes straight to onClick.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The button back to the newest messages, with the [totalCount] of changes seen meanwhile. */
@Composable
fun EasyScrollButton(
    totalCount: Int,
    modifier: Modifier,
    onClick: () -> Unit
) {
    SmallFloatingActionButton(onClick = onClick, modifier = modifier) {
        // The badge appears only for a positive totalCount, so zero or a negative count shows the
        // bare arrow. A count of 3 shows a badge reading 3.
        BadgedBox(badge = { if (totalCount > 0) Badge { Text(text = totalCount.toString()) } }) {
            Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    }
}
