/*
 * A 36dp spinner in the primary colour on a round backdrop.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A spinner in the primary colour on a round backdrop. */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.surface,
) = Box(modifier.clip(CircleShape).background(backgroundColor).padding(8.dp)) {
    // The clip comes before the background, so the backdrop is drawn as a circle. Unless modifier
    // sets another size, the circle is 52dp across: the 36dp spinner plus 8dp of padding on each
    // side.
    CircularProgressIndicator(modifier = Modifier.size(36.dp), color = MaterialTheme.colorScheme.primary)
}
