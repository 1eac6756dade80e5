/*
 * Builds a dialog on the shared base dialog with an OK action and a discount label, and fills its
 * content slot with a bold heading and a bordered row that shows the discount value. Dismissing
 * calls onDismiss while the apply action calls onAction, so callers can handle the two separately.
 */
package com.dorvorio.onphone.ui.screen.profile.promocode.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.AppBaseDialog

@Composable
fun AddPromoSuccessDialog(
    discount: Int,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) {

    AppBaseDialog(
        dismissAction = onDismiss,
        applyAction = onAction,
        titleRes = R.string.title_promo_success,
        applyActionText = stringResource(id = R.string.action_ok),
        cancelActionText = stringResource(id = R.string.lbl_discount)
    ) {
        // The heading uses the theme's titleLarge style and onPrimary color, so it follows
        // whichever MaterialTheme is active.
        Text(
            modifier = Modifier.padding(top = 18.dp),
            text = stringResource(id = R.string.msg_new_discount_rate),
            style = MaterialTheme.typography.titleLarge,
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold
        )

        // The integer discount goes in as the prefix; the row is fixed at 74 by 38 dp with 23 sp
        // text, and its inner box gets a 1 dp outline in the theme's small shape.
        DiscountDescriptionRow(
            prefix = discount,
            modifier = Modifier.padding(top = 15.dp),
            width = 74.dp,
            height = 38.dp,
            fontSize = 23.sp,
            boxModifier = Modifier
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.surfaceContainerLow,
                    shape = MaterialTheme.shapes.small
                ),
        )
    }
}
