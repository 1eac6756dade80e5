/*
 * Shows the shared base dialog with a 34 dp failure icon, a title and two action labels taken from
 * string resources.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppBaseDialog

@Composable
fun AddPromoFailureDialog(
    onDismiss: () -> Unit
) {
    AppBaseDialog(
        icon = R.drawable.ic_dialog_failure,
        titleRes = R.string.title_promo_failure,
        iconSize = DpSize(34.dp, 34.dp),
        applyActionText = stringResource(id = R.string.title_failure),
        cancelActionText = stringResource(id = R.string.msg_failure_promo),
        dismissAction = onDismiss,
        applyAction = onDismiss,
    )
}
