/*
 * Captures all WheelPicker arguments, including the per-item content lambda and a
 * nullable-returning onSelected, in a private object that acts as a composable lambda. When
 * invoked, it forwards those arguments unchanged, so one fixed picker configuration can be passed
 * around as a single value.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize

private class WheelPickerContent(
    private val modifier: Modifier,
    private val initialIndex: Int,
    private val itemCount: Int,
    private val visibleCount: Int,
    private val verticalPadding: Int,
    private val itemSize: DpSize,
    private val contentModifier: Modifier,
    private val onSelected: (Int) -> Int?,
    private val content: @Composable LazyItemScope.(Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WheelPicker(
            modifier = modifier,
            initialIndex = initialIndex,
            itemCount = itemCount,
            visibleCount = visibleCount,
            verticalPadding = verticalPadding,
            itemSize = itemSize,
            contentModifier = contentModifier,
            onSelected = onSelected,
            content = content
        )
    }
}
