/*
 * Draws a row that pairs a rounded, surface-coloured badge with a localized label. The badge shows
 * the integer prefix followed by a localized suffix string. Callers pass the row's layout through
 * modifier and can tune the badge with a minimum width and height, a font size and an extra
 * boxModifier.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

/**
 * The width and height defaults are lower bounds only, so a longer prefix makes the badge grow
 * rather than clip its text.
 */
@Composable
fun DiscountDescriptionRow(
    prefix: Int,
    modifier: Modifier,
    width: Dp = 98.dp,
    height: Dp = 54.dp,
    fontSize: TextUnit = 32.sp,
    boxModifier: Modifier = Modifier,
) {
    // The spacedBy(12.dp) arrangement keeps a fixed 12dp gap between the badge and the label.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping comes before the background so the fill follows the rounded corners. Because
        // boxModifier is applied last, anything it adds lands inside the clipped, filled area.
        Box(
            modifier = Modifier
                .widthIn(min = width)
                .heightIn(min = height)
                .clip(MaterialTheme.shapes.small)
                .background(MaterialTheme.colorScheme.surface)
                .then(boxModifier),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "${prefix}${stringResource(R.string.purchase_cut_discount_16)}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onPrimary,
                fontSize = fontSize,
            )
        }

        Text(
            text = stringResource(R.string.select_discount),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
