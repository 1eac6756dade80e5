/*
 * Renders the check-in card's button label, choosing its text from the checked state, in the app's
 * button label color.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/** Button label (used by [CheckInCard]). */
class CheckInCardLabel(
    private val checked: Boolean,
) : @Composable RowScope.() -> Unit {
    @Composable
    override operator fun invoke(scope: RowScope) {
        Text(
            text = stringResource(if (checked) R.string.lite_check_out_card else R.string.check_in),
            color = AppColors.buttonLabelColor,
            fontSize = 16.sp,
            style = typography.displayLarge,
        )
    }
}
