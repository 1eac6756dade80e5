/*
 * Composable function object that keeps a modifier and a color, and renders AppProgressIndicator
 * with them whenever it is invoked.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

private class AppProgressIndicatorLambda(
    private val modifier: Modifier,
    private val color: Color
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppProgressIndicator(
            color = color,
            modifier = modifier
        )
    }
}
