/*
 * Supplies the slider's thumb as a 30 by 20 dp box, clipped to the theme's medium shape and filled
 * with the slider's thumb color.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal class ThumbBox(
    val colors: SliderColors
) : @Composable (SliderState) -> Unit {
    @Composable
    override fun invoke(it: SliderState) {
        // The SliderState is not read, so the thumb looks the same at every position; clipping
        // before background keeps the fill inside the rounded shape.
        Box(
            modifier = Modifier
                .size(30.dp, 20.dp)
                .clip(MaterialTheme.shapes.medium)
                .background(colors.thumbColor)
        )
    }

}
