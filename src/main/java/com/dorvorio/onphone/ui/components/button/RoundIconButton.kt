/*
 * Draws a tappable circle holding a centered icon: IconButton supplies click handling, an inner
 * Box clips and fills the circle, and Icon draws the resource. Defaults give a 42dp circle with an
 * 18dp icon and the theme contentColor fill, and the default Unspecified contentColor passed to
 * Icon leaves the drawable untinted.
 */
package com.dorvorio.onphone.ui.components.button

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.ExtendedTheme

@Composable
fun RoundIconButton(
    @DrawableRes iconRes: Int,
    @StringRes contentDescriptionRes: Int?,
    modifier: Modifier = Modifier,
    size: Dp = 42.dp,
    iconSize: DpSize = DpSize(18.dp, 18.dp),
    contentColor: Color = Color.Unspecified,
    containerColor: Color = ExtendedTheme.colorScheme.contentColor,
    alpha: Float = 1f,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // Modifier order matters: size then clip then background makes the fill an exact circle of
        // size; alpha comes after background, so it fades only the icon drawn inside, not the
        // circle's fill.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(color = containerColor)
                .alpha(alpha = alpha),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescriptionRes?.let { stringResource(it) },
                modifier = Modifier.size(iconSize),
                tint = contentColor
            )
        }
    }
}
