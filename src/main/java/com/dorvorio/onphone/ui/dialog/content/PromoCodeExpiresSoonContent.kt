/*
 * Lays out the expiring promo code dialog on the sheet background: a title, the code in bold, a
 * full-width OK that calls onConfirm and a Close text button that calls onDismiss. It holds no
 * state, so the caller decides what confirming and dismissing do.
 */
package com.dorvorio.onphone.ui.dialog.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors

/** The promo code that expires soon, with a confirm and a close. */
@Composable
fun PromoCodeExpiresSoonContent(
    promoCode: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Surface(color = AppColors.sheetBackground) {
        // The 12 dp spacing goes between each of the four children, and the 24 dp padding
        // surrounds them all.
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.promo_titile), color = AppColors.textPrimary)
            // The code is shown exactly as passed in, so any formatting is the caller's job.
            Text(text = promoCode, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
            Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.ok))
            }
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.close))
            }
        }
    }
}
