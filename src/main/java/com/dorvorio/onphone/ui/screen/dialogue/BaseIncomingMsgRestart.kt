/*
 * Stores every argument of BaseIncomingMsg in fields, so one composable invoke with no parameters
 * can replay the call.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

private class BaseIncomingMsgRestart(
    private val showCheckbox: Boolean,
    private val modifier: Modifier,
    private val spacerWidth: Dp,
    private val checked: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val onCheckedChange: (Boolean) -> Unit,
    private val content: @Composable ColumnScope.() -> Unit
) {
    /**
     * Arguments pass by position in constructor order. checked and selected are adjacent Booleans,
     * so swapping them would still compile.
     */
    @Composable operator fun invoke() = BaseIncomingMsg(showCheckbox, modifier, spacerWidth, checked, selected, onClick, onCheckedChange, content)
}
