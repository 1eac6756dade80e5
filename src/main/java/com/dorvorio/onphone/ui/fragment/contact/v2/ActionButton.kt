/*
 * Composable for a labelled icon tile: a white 18×17dp icon above 12sp white text, on a 25%-opaque
 * white background with 26dp rounded corners. The function takes no click handler, so any
 * interaction must come from the caller's modifier.
 */
package com.dorvorio.onphone.ui.fragment.contact.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.ui.compose.typography

@Composable
fun ActionButton(
    icon: Painter,
    text: String,
    modifier: Modifier,
) {
    // The caller's modifier is applied outermost, ahead of clip, background and padding. Clip
    // comes before background so the translucent fill is cut to the rounded shape.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(26.dp))
            .background(Color.White.copy(alpha = 0.25f))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label is reused as the icon's contentDescription, so both are announced with the
        // same words.
        Icon(
            painter = icon,
            contentDescription = text,
            modifier = Modifier
                .height(17.dp)
                .width(18.dp),
            tint = Color.White,
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The 12.sp fontSize overrides the size in headlineSmall while the rest of that style is
        // kept.
        Text(
            text = text,
            style = typography.headlineSmall,
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
