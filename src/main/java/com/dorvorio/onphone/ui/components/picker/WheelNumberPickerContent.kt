/*
 * Bundles every WheelNumberPicker argument into a private object that acts as a composable lambda
 * and forwards the arguments unchanged when invoked. It holds no state of its own. Each invocation
 * renders the picker with the values captured at construction, so changing any of them means
 * building a new instance.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kotlinx.collections.immutable.ImmutableList

private class WheelNumberPickerContent(
    private val items: ImmutableList<Int>,
    private val selectedIndex: Int,
    private val color: Color,
    private val visibleCount: Int,
    private val textStyle: TextStyle,
    private val backgroundColor: Color,
    private val modifier: Modifier,
    private val itemModifier: Modifier,
    private val onSelected: (Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WheelNumberPicker(
            items = items,
            selectedIndex = selectedIndex,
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
