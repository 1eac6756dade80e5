/*
 * Renders one coin pack as a clickable card. A Box stacks ProductItemViewContent's row and, for
 * the most popular pack only, a badge pinned to the top end. Selection and enabled state come from
 * the caller, which also handles the click.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One coin pack: its row (ProductItemViewContent) in a card that is outlined when selected and dimmed when disabled. */
@Composable
internal fun ProductItemView(
    iconRes: Int,
    coinAmount: Int,
    title: String,
    originalPrice: String?,
    isSelected: Boolean,
    isMostPopular: Boolean,
    isEnabled: Boolean,
    iconSize: Dp,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here. alpha dims the whole card to 0.5 when disabled, and the 2 dp
    // border turns tertiary only when selected. clickable comes before padding, so taps register
    // anywhere in the card, padding included.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isEnabled) 1f else 0.5f)
            .background(MaterialTheme.colorScheme.primary, shape)
            .border(2.dp, if (isSelected) MaterialTheme.colorScheme.tertiary else MaterialTheme.colorScheme.primary, shape)
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(vertical = 12.dp)
    ) {
        ProductItemViewContent(iconRes, iconSize, coinAmount, originalPrice, title).invoke()
        if (isMostPopular) {
            MostPopularImage(Modifier.align(Alignment.TopEnd).padding(end = 8.dp))
        }
    }
}
