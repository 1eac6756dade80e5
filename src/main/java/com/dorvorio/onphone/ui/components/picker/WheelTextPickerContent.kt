/*
 * Bundles every WheelTextPicker argument, including the starting index and an onSelected that maps
 * an index to another Int, into a private object that acts as a composable lambda. It forwards
 * them unchanged when invoked and holds no state, so a different configuration needs a new
 * instance.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kotlinx.collections.immutable.ImmutableList

private class WheelTextPickerContent(
    private val items: ImmutableList<String>,
    private val initialIndex: Int,
    private val color: Color,
    private val visibleCount: Int,
    private val textStyle: TextStyle,
    private val backgroundColor: Color,
    private val modifier: Modifier,
    private val itemModifier: Modifier,
    private val onSelected: (Int) -> Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WheelTextPicker(
            items = items,
            initialIndex = initialIndex,
            color = color,
            visibleCount = visibleCount,
            textStyle = textStyle,
            backgroundColor = backgroundColor,
            modifier = modifier,
            itemModifier = itemModifier,
            onSelected = onSelected
        )
    }
}
