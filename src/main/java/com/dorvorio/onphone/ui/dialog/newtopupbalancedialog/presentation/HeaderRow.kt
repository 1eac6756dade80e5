/*
 * Builds the top-up sheet's header row inside the caller's column: a title chosen by top-up type,
 * an optional discount badge and a close button. The ColumnScope is passed in so that the row can
 * centre itself horizontally within that column.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/** The sheet's title row: what the coins are for, the promo code's discount badge when there is one, and the close button. */
@Composable
internal fun HeaderRow(scope: ColumnScope, badgeCount: Int?, type: TopUpBalanceType, onDismiss: () -> Unit) {
    Row(
        modifier = with(scope) { Modifier.fillMaxWidth().align(Alignment.CenterHorizontally) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ESIM gets its own title string, and every other TopUpBalanceType shares the general
        // top-up title. weight(1f) lets the title take all the width that the badge and button
        // leave.
        Text(
            text = stringResource(
                if (type == TopUpBalanceType.ESIM) R.string.esim_please_top_up_your_balance
                else R.string.please_top_up_your_balance
            ),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.weight(1f).padding(start = 16.dp)
        )
        // A null badgeCount hides the badge. Any other value, zero included, is shown; for
        // example, 15 renders as "-15%".
        if (badgeCount != null) {
            Text(
                text = "-$badgeCount%",
                color = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            )
        }
        // The close button only calls onDismiss; hiding the sheet is up to the caller.
        IconButton(onClick = onDismiss) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close))
        }
    }
}
