/*
 * Lays out one phone-number entry from a single model. Inside a padded Box, a left-aligned column
 * stacks the status, number, optional name, features and usage type. An optional provider label is
 * pinned to the Box's top-right corner. The two callbacks go only to the status and number parts.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.LocalExtendedTypography

class UserNumberItemContent(private val model: com.dorvorio.onphone.domain.model.SelectNumberItem.SelectNumberItemModel, private val modifier: androidx.compose.ui.Modifier, private val onItemClick: (String) -> Unit, private val onNumberClick: (String) -> Unit) {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.ColumnScope) {
        // A selected entry is bracketed by the same ActiveLine above and below; an unselected
        // entry gets neither.
        if (model.isSelected) {
            ActiveLine(modifier = modifier)
        }

        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.Start
            ) {
                // The outer modifier goes to the status and the active lines, while the Box starts
                // from a fresh Modifier with its own padding.
                NumberStatus(modifier, model, onItemClick)

                androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(2.dp))

                NumberRaw(model = model, number = model.number, onNumberClick = onNumberClick)

                // A null or empty name skips both the name and its 8.dp spacer. The !! below
                // relies on this check having excluded null.
                if (!model.name.isNullOrEmpty()) {
                    NumberName(model.name!!)
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.height(8.dp))
                }

                NumberFeatures(model)
                NumberUsageType(model)
            }
            // The provider text is a second Box child aligned TopEnd, so it sits over the column's
            // top-right area rather than taking layout space from it.
            if (model.isShowingProvider) {
                val provider = model.provider
                val extended = LocalExtendedTypography.current
                androidx.compose.material3.Text(
                    text = provider,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onPrimary,
                    modifier = androidx.compose.ui.Modifier.align(androidx.compose.ui.Alignment.TopEnd),
                    style = extended.providerLabel
                )
            }
        }

        if (model.isSelected) {
            ActiveLine(modifier = modifier)
        }
    }
}
