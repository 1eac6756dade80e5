/*
 * Keeps one set of KeypadButton arguments, including the nullable pressedIconRes and onClick, and
 * replays them by position into KeypadButton whenever invoke composes.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

internal class KeypadButtonRestart(
    private val modifier: Modifier,
    private val iconRes: Int,
    private val pressedIconRes: Int?,
    private val iconSize: DpSize,
    private val content: () -> Unit,
    private val onClick: (() -> Unit)?,
    private val backgroundColor: Color
) {
    @Composable
    fun invoke() {
        // Order must match KeypadButton's parameters. content and onClick both have the () -> Unit
        // shape, so swapping them would still compile.
        KeypadButton(modifier, iconRes, pressedIconRes, iconSize, content, onClick, backgroundColor)
    }
}
