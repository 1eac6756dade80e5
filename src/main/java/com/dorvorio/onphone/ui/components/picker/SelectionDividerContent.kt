/*
 * Wraps a SelectionDivider call with a fixed color and modifier in a private object that can be
 * used wherever a composable lambda is expected.
 */
package com.dorvorio.onphone.ui.components.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class SelectionDividerContent(
    private val color: Color,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SelectionDivider(color = color, modifier = modifier)
    }
}
