/*
 * Renders the string at the given index as a single-line, centered Text in the given color and
 * style, and ignores the lazy item scope.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import kotlinx.collections.immutable.ImmutableList

internal class WheelTextPickerItem(
    private val items: ImmutableList<String>,
    private val color: Color,
    private val textStyle: TextStyle
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the list access throws.
        Text(
            text = items[index],
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    }
}
