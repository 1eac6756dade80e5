/*
 * Lays out one coin-package row: an icon on the left, then two equal-width columns split by a
 * short divider. The first column shows the coin count over a coin caption, and the second column
 * shows the prices. When originalPrice is present, it appears above label and label is drawn
 * struck through. When originalPrice is null, only label appears, with no decoration.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

/**
 * iconRes must be a drawable resource id that painterResource can load; originalPrice being null
 * or not switches the price column between one and two lines.
 */
internal class ProductItemViewContent(
    val iconRes: Int,
    val iconSize: Dp,
    val coinAmount: Int,
    val originalPrice: String?,
    val label: String
) {
    @Composable
    fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            // The 26.dp start padding adds to iconSize, so an iconSize of 40.dp occupies 66.dp of
            // row width.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 26.dp)
                    .size(iconSize)
            )

            // Weight 1f here and in the price column splits the leftover width evenly. For
            // example, a 300.dp row with a 66.dp icon and a 1.dp divider leaves 233.dp, so each
            // column gets 116.5.dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit fontSize overrides the size from headlineSmall while keeping its
                // other attributes. coinAmount is printed with no digit grouping, so 1500 shows as
                // "1500".
                Text(
                    text = coinAmount.toString(),
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                )
                // The caption comes from a string resource, so it follows the device locale, and
                // the secondary color sets it apart from the count above.
                Text(
                    text = stringResource(R.string.txtCoin),
                    style = MaterialTheme.typography.headlineSmall,
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }

            // A fixed 18.dp height keeps the divider short however tall the row becomes.
            VerticalDivider(
                modifier = Modifier.height(18.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null originalPrice removes this line entirely instead of leaving an empty
                // slot, so the column then holds only the label.
                if (originalPrice != null) {
                    Text(
                        text = originalPrice,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onPrimary,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                // The label is struck through whenever a price is shown above it
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium,
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onPrimary,
                    fontWeight = FontWeight.Medium,
                    textDecoration = if (originalPrice != null) androidx.compose.ui.text.style.TextDecoration.LineThrough else null
                )
            }
        }
    }
}
