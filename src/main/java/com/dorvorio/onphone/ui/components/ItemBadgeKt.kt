package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.LocalExtendedColors
import com.dorvorio.onphone.ui.compose.LocalExtendedTypography

// ────────────────────────────────────────────────────────────────────────────────
// Item Badge Composable
// ────────────────────────────────────────────────────────────────────────────────

/**
 * Small circular badge showing a short text such as a count.
 *
 * @param count The text to display inside the badge.
 * @param modifier Modifier for this badge.
 * @param size The overall size of the badge block.
 * @param backgroundColor Fill color — defaults to [LocalExtendedColors.current.badgeBackground].
 * @param textStyle Text style — defaults to the theme's extended badge text style.
 * @param textColor Color of badge's text — defaults to [MaterialTheme.colorScheme.onSecondary].
 */
@Composable
fun ItemBadge(
    count: String,
    modifier: Modifier = Modifier,
    size: Dp = 15.dp,
    backgroundColor: Color = LocalExtendedColors.current.badgeBackground,
    textStyle: TextStyle = LocalExtendedTypography.current.badgeText,
    textColor: Color = MaterialTheme.colorScheme.onSecondary,
) {
    // clip comes before background so the fill is drawn inside the circle; with background first
    // the fill would stay square. Text that doesn't fit in size is cut by the clip, not shrunk.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(size)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The explicit fontWeight and color take precedence over the ones in textStyle, so the
        // badge text is always SemiBold whatever style is passed.
        Text(
            text = count,
            color = textColor,
            fontWeight = FontWeight.SemiBold,
            style = textStyle,
        )
    }
}
