/*
 * Renders one number from the list as a single-line, centered Text in the given color and style,
 * and ignores the lazy item scope.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import kotlinx.collections.immutable.ImmutableList

internal class WheelNumberPickerItem(
    private val items: ImmutableList<Int>,
    private val color: Color,
    private val textStyle: TextStyle
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // padStart(2, '0') turns 7 into "07" but leaves 123 as "123". The index must lie within
        // items, otherwise the list access throws.
        Text(
            text = items[index]?.toString()?.padStart(2, '0') ?: "",
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    }
}
