/*
 * Returns a composable lambda that draws a confirmation panel: a heading, a description, and a row
 * of two equal-width pill buttons. Nothing is drawn until the lambda runs inside a composition,
 * where the string resources are resolved. The cancel button forwards to onDismiss and the change
 * button to onConfirm. The function keeps no state of its own, so the caller decides what each
 * callback does.
 */
package com.dorvorio.onphone.ui.fragment.esim.changeplanconfirmation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

fun ChangePlanConfirmationContent(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
): @Composable() () -> Unit {

    return {
        // Padding of 22dp on the left and right and 20dp on the top and bottom frames all content,
        // and children stack from the top, aligned to the start edge.
        Column(
            modifier = Modifier.padding(
                horizontal = 22.dp,
                vertical = 20.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The explicit fontSize overrides the size carried by the style, so only the style's
            // other attributes take effect here.
            Text(
                text = stringResource(id = R.string.heading),
                color = AppColors.textPrimary,
                fontSize = 20.sp,
                style = typography.bodyMedium
            )
            Spacer(Modifier.height(17.dp))
            Text(
                text = stringResource(id = R.string.description),
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                style = typography.bodyLarge
            )
            Spacer(Modifier.height(15.dp))
            // Each button has weight 1f, so the buttons split the width left after the 11dp gap
            // evenly; for example, a 300dp row gives each button 144.5dp.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(11.dp),
                verticalAlignment = Alignment.Top
            ) {
                PillButton(
                    text = stringResource(id = R.string.cancel),
                    backgroundColor = AppColors.buttonSecondary,
                    contentColor = AppColors.textSecondary,
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f)
                )
                PillButton(
                    text = stringResource(id = R.string.change),
                    backgroundColor = AppColors.buttonPrimary,
                    contentColor = AppColors.textPrimary,
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
