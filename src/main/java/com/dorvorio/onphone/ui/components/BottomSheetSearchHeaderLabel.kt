/*
 * Renders a SemiBold label, resolved from a string resource id, in the background's contrasting
 * color for use inside a row slot.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

/** Text button label (used by [BottomSheetSearchHeader]). */
class BottomSheetSearchHeaderLabel(
    private val labelResId: Int,
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        // The explicit SemiBold weight takes precedence over the weight carried by the labelLarge
        // style.
        Text(
            text = stringResource(labelResId),
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
