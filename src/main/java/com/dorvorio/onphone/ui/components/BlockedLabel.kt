/*
 * Draws a small rounded badge in the theme's error colors that shows the blocked label string. The
 * shared file-private shape gives every badge the same 7 dp corners and is not rebuilt on each
 * composition.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

private val cornerShape: RoundedCornerShape = RoundedCornerShape(7.dp)

@Composable
fun BlockedLabel() {
    // Modifier order matters: clipping before the background rounds the red fill, and padding
    // after the background puts the 6 by 2 dp space inside the colored area.
    Box(
        modifier =
            Modifier.clip(cornerShape)
                .background(MaterialTheme.colorScheme.error)
                .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.blocked_label),
            color = MaterialTheme.colorScheme.onError,
            fontSize = 9.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
