/*
 * Draws a close glyph inside a circular button by delegating to RoundIconButton, filling the
 * circle with the theme's iconColor and tinting the glyph with MaterialTheme's onPrimary.
 */
package com.dorvorio.onphone.ui.components.button

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.ExtendedTheme

@Composable
fun CloseIconButton(
    modifier: Modifier,
    size: Dp = 34.dp,
    iconSize: DpSize = DpSize(13.dp, 13.dp),
    onClick: () -> Unit
) {
    // The theme's iconColor becomes the circle's fill rather than the glyph tint; the glyph itself
    // is tinted onPrimary below.
    val containerColor = ExtendedTheme.colorScheme.iconColor

    RoundIconButton(
        iconRes = R.drawable.ic_close,
        contentDescriptionRes = R.string.null_string,
        modifier = modifier,
        size = size,
        iconSize = iconSize,
        contentColor = MaterialTheme.colorScheme.onPrimary,
        containerColor = containerColor,
        onClick = onClick,
    )
}
