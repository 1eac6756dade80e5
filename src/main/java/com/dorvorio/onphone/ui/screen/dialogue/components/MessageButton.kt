/*
 * Draws the full-width primary bar over the selected messages, with the label first and the
 * caller's buttons after it.
 */
package com.dorvorio.onphone.ui.screen.dialogue.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The bar over the selected messages: [label] (how many are selected) then the [content]
 * buttons; tapping the label calls [onClick].
 */
@Composable
fun MessageButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // Padding comes after the background, so the 12 dp sides are still coloured; the label and the
    // buttons sit 4 dp apart.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primary)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the label take whatever width the buttons leave, so the buttons keep
        // their own size at the end. Only the label reacts to taps, not the whole bar.
        Text(
            text = label,
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onClick),
            color = MaterialTheme.colorScheme.onPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        content()
    }
}
