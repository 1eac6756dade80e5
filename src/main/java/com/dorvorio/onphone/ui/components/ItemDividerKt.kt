/*
 * Draws a one-dp divider line in the app's divider color, inset from the start edge.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

@Composable
fun ItemDivider() {
    // Padding is applied before fillMaxWidth and background, so the 16 dp start inset stays
    // unpainted.
    Box(
        modifier = Modifier
            .padding(start = 16.dp)
            .fillMaxWidth()
            .height(1.dp)
            .background(color = AppColors.divider)
    )
}
